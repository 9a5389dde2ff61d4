/*
 * Loads the pronunciation table from a raw resource into Korea's shared state and lists its lines.
 * Tapping a line starts ActivityLine with the tapped position. Korea.Open has to run before
 * GetLineList so the adapter is built from the freshly loaded rows.
 */
package com.lantevo.korea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lantevo.korea.Korea.KoreaXml;

public class ActivityMain extends Activity {
	
	private ListView _list1 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		//读取发音表
		Korea.Open(getResources().openRawResource(R.raw.korea));
		
		//设置列表内容
		_list1 = (ListView)findViewById(R.id.listView1);
		_list1.setAdapter(new ArrayAdapter<KoreaXml>(this,android.R.layout.simple_list_item_1,Korea.GetLineList()));
		_list1.setOnItemClickListener(listener1);
	}
	
	//处理item点击事件，打开该行
	AdapterView.OnItemClickListener listener1 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ActivityMain.this, ActivityLine.class);
			// The row index goes as an int extra named "position"; the test expects a click on row
			// 1 to open the line starting with ㄴ.
			intent.putExtra("position", position);
			startActivity(intent);
		}
	};
}
