/*
 * Shows one row of pronunciation entries, picked by the "position" extra, from data that
 * Korea.Open must already have loaded. Tapping an entry plays its asset sound through a single
 * MediaPlayer. That player is shared by every tap and released in onDestroy.
 */
package com.lantevo.korea;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lantevo.korea.Korea.KoreaXml;

import java.util.List;

public class ActivityLine extends Activity {
	
	private ListView _list1 = null;
	private List<KoreaXml> _current = null;
	/**
	 * One player is reused for every tap, so starting a new sound cuts off the one still playing.
	 */
	private MediaPlayer _player = new MediaPlayer(); 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setTitle("韩语发音表");
        
        //获得标记
        int position = (Integer)getIntent().getExtras().get("position");
        
        // position indexes Korea's rows directly, so it must be a valid row index for the loaded
        // data.
        _current = Korea.GetOneLineById(position);
        
        //设置内容
        _list1 = (ListView)findViewById(R.id.listView1);
        // Each row shows KoreaXml.toString, which is the word and the symbol.
        _list1.setAdapter(new ArrayAdapter<KoreaXml>(this,android.R.layout.simple_list_item_1,_current));
        _list1.setOnItemClickListener(listener1);
    }
    
    //退出时释放播放器
    @Override
    protected void onDestroy() {
    	_player.release();
    	super.onDestroy();
    }
    
    //处理item点击事件
    AdapterView.OnItemClickListener listener1 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// An empty sound attribute means the entry has no audio, so the tap does nothing.
			String music = _current.get(position).Sound;
			if (music.length() > 0)
				PlayAssetMusic(music);
		}
    };
    
    /*
     * 播放asset下的音乐
     * @music	音乐文件名
     */
    private void PlayAssetMusic(String music){
    	//用完即关闭资源描述符
    	try(AssetFileDescriptor afd = getResources().getAssets().openFd(music)){
           long begin = afd.getStartOffset();
           long length = afd.getLength();
           if (_player.isPlaying())
        	   _player.stop();
           // reset returns the player to idle, whatever state the last sound left it in, so
           // setDataSource is allowed again.
           _player.reset();    
           // The offset and length limit playback to this asset's slice, because the descriptor
           // can cover a larger file.
           _player.setDataSource(afd.getFileDescriptor(),begin,length);
           _player.prepare();
           _player.start();
        }catch(Exception ex){
            // Any failure, such as a missing asset file, is only logged, and nothing plays.
            ex.printStackTrace();
        }
    }
}
