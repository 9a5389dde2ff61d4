/*
 * Parses an XML stream into pronunciation entries grouped by row, and keeps them in static lists
 * shared by all callers. Open clears and refills both lists. _nodes holds every row, and _lines
 * holds the first entry of each row. The getters return these live lists, so Open must run before
 * them.
 */
package com.lantevo.korea;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Korea {
	/*
	 * 解析的每一项
	 */
	public static class KoreaXml{
		public String Word;
		public String Symbol;
		public String Sound;
		
		@Override
		public String toString(){
			return Word + "\t\t" + Symbol;
		}
	}

	
	/**
	 * Holds one inner list per element child of the first korea element, in document order. A
	 * row's index here is its id.
	 */
	private static List<List<KoreaXml>> _nodes = new ArrayList<List<KoreaXml>>();
	/**
	 * Holds the same objects as _nodes. A row with no element children adds nothing here, so
	 * indexes here can drift from those in _nodes.
	 */
	private static List<KoreaXml> _lines = new ArrayList<KoreaXml>();
	
	/*
	 * 填充一行数据
	 * @list	填充的ArrayList引用
	 * @nList	待读入的XML数据
	 */
	private static void FillOneLine(List<KoreaXml> list,NodeList nList){
		// Only the row's first element entry goes into _lines, even when the row has several.
		boolean bFirst = true;
		
		for (int k=0;k<nList.getLength();k++){
			if (nList.item(k).getNodeType() == Node.ELEMENT_NODE){
				Element eItem = (Element)nList.item(k);
				KoreaXml node = new KoreaXml();
				// getAttribute gives an empty string for a missing attribute, and ActivityLine
				// reads that as having no sound.
				node.Word = eItem.getAttribute("word");
				node.Symbol = eItem.getAttribute("symbol");
				node.Sound = eItem.getAttribute("sound");
				list.add(node);
				
				//每行的第一项将会被加入到_lines
				if (bFirst){
					_lines.add(node);
					bFirst = false;
				}
			}
		}
	}
	
	/*
	 * 初始化Korea类
	 * @is		资源流
	 */
	public static boolean Open(InputStream is){
		boolean bStatus = false;
		// Clearing first makes a repeated Open replace the data instead of appending to it.
		_nodes.clear();
		_lines.clear();
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			NodeList kList = root.getElementsByTagName("korea");
			// Only the first korea element is read. If there is none, item(0) is null, the catch
			// runs, and Open returns false.
			kList = kList.item(0).getChildNodes();
			
			for (int i=0;i<kList.getLength();i++){
				Node node = kList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE){
					NodeList nList = node.getChildNodes();
					List<KoreaXml> list = new ArrayList<KoreaXml>();
					FillOneLine(list,nList);
					_nodes.add(list);	
				}
			}
				
			bStatus = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return bStatus;
	}
	
	/*
	 * 获得待显示的列表
	 */
	public static List<KoreaXml> GetLineList(){
		// Returns the stored list itself, so a later Open changes what callers hold.
		return _lines;
	}
	
	/*
	 * 根据id获得一行内容
	 */
	public static List<KoreaXml> GetOneLineById(int id){
		// Throws IndexOutOfBoundsException for an id outside the loaded rows.
		return _nodes.get(id);
	}
}
