/*
 * Plays a tone chosen on an earlier screen and installs it as the device's default notification,
 * ringtone or alarm sound. onCreate reads the tone name from the "music" intent extra, shows it as
 * the title and wires five buttons. Play and pause go through Play_Sound and Stop_Sound, which
 * share the single mPlayer field; the other three buttons call Set_Tone with a type code. Set_Tone
 * copies the raw resource to external storage, registers it with MediaStore and passes the new
 * content Uri to RingtoneManager. The player is released in onDestroy, and a back press pauses it
 * before leaving with a slide animation.
 */
package com.melnora.notificationtones;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class top_play extends Activity {
	
	ImageView animation;
	
	int sayma = 0;
	
	final Context context = this;
	
	
	/**
	 * Filled in onCreate with the first 175 entries of top_list.musics.
	 */
	String[] Snd = new String[175];
	String Rng_Name = "";
	
	TextView Txt1;
	
	//BUTTONS
	Button Btn_Play,Btn_Pause,
	Btn_Message,Btn_Phone,Btn_Alarm;
	
	/**
	 * Shared by Play_Sound, Stop_Sound and onDestroy, and null until the first play.
	 */
	MediaPlayer mPlayer;
	
	//*************ADMOB**************
	AdRequest adRequest;
	String _deviceID = "B3EEABB8EE11C2BE770B684D95219ECB";                      
	
	//*************END***************
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_play);
		
		//*****ADD********
		AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
        		addTestDevice(_deviceID).build());
		
		// The launching intent must carry a "music" extra naming a raw resource; that name is the
		// title, the played sound and the base of the exported file name.
		Bundle b = getIntent().getExtras(); 
        final String music = b.getString("music");
		
		// Lets the hardware volume keys change the media volume while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		
		// Needs top_list.musics to hold at least 175 entries, or the copy throws
		// ArrayIndexOutOfBoundsException.
		for (int i=0;i<Snd.length;i++)
		{
			
			Snd[i] = top_list.musics[i];			
		
		}
	   
		
		 
		//************ EKRAN BAŞLIGI ************
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ATTI.TTF");
		
        Txt1 = findViewById(R.id.textView1);		
		Txt1.setTypeface(font);        
	    Txt1.setText(music);
	    
	   
	    //********** BUTONLARIN TANIMLANMASI **********
		
	    Btn_Play = findViewById(R.id.button1);
		Btn_Pause = findViewById(R.id.button2);
		Btn_Message = findViewById(R.id.button3);
		Btn_Phone = findViewById(R.id.button4);
		Btn_Alarm = findViewById(R.id.button5);
		
		    
//************************* BUTON TIKLAMALAR *************************		    
		    // PLAY    
		    Btn_Play.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					
					Play_Sound(music);
					
				}
				
				
			});
		    
		    // PAUSE   
		    Btn_Pause.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					
					Stop_Sound();	
					
				}
				
				
			});
		    
		   
		    
		    Btn_Message.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {

					// Type code 1 selects TYPE_NOTIFICATION in Set_Tone, and the toast appears
					// only when Set_Tone returns true.
					if (Set_Tone(music, music + "_Notification", 1))
						Toast.makeText(getApplicationContext(), "Default Notification has been Set", Toast.LENGTH_LONG).show();

				}
			});
		    
		    
		    
		    Btn_Phone.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {

					// Code 2 sets the phone ringtone; for a tone named "bell" the exported file is
					// bell_Ringtone.ogg.
					if (Set_Tone(music, music + "_Ringtone", 2))
						Toast.makeText(getApplicationContext(), "Default Ringtone has been Set", Toast.LENGTH_LONG).show();

				}
			});
		    
		    Btn_Alarm.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					
					
					// Code 3 sets the alarm sound, exported under the "_Alarm" suffix.
					if (Set_Tone(music, music + "_Alarm", 3))
					
						Toast.makeText(getApplicationContext(), "Default Alarm has been Set", Toast.LENGTH_LONG).show();
				
				}
			});
		    
//************************* BUTON TIKLAMALAR BİTİS ********************
		
		    
		    
}//First	
	
	
	public void Play_Sound(String _snd){
		
		// The player that is already playing is paused and released first, so two sounds never overlap.
		Stop_Sound();
		if (mPlayer != null) mPlayer.release();
		
		// Finds the resource id by name at run time, so _snd must match a file under res/raw
		// without its extension.
		mPlayer = MediaPlayer.create(top_play.this, getResources().getIdentifier(_snd, "raw", getApplication().getPackageName()));
		mPlayer.setLooping(false); // true = Loop false = oynama
		mPlayer.start(); 
		
		
		} 
		
		public void Stop_Sound(){
		
			try{
			// Before the first play mPlayer is null; the NullPointerException is caught, so
			// pressing pause early does nothing.
			mPlayer.pause();
			
			}catch(Exception e){
				
			}
			
		}
		
		
		
			
		
		
		
//*************		SES DOSYASINI ZİLLERE SPAEKLA		************
		
		public boolean Set_Tone(String jingleSource, String YeniSesAdi, int WhichType) {
			
			int jingleSourceid = getResources().getIdentifier(jingleSource, "raw", getApplication().getPackageName());
		    
		    byte[] buffer = null;
		    // The whole resource is read into memory in one read, with the buffer sized by
		    // available().
		    InputStream fIn = getBaseContext().getResources().openRawResource(
		    								jingleSourceid);
		    int size = 0;
		    try (fIn) {
		      size = fIn.available();
		      buffer = new byte[size];
		      fIn.read(buffer);
		      fIn.close();
		    } catch (IOException e) { return false; }
		    
		    // Every tone type is stored in the notification folder
		    String path = "/sdcard/media/audio/notification";
		    
		    // Name for exported Ringtone
		    String name = YeniSesAdi; 

		    // Create path if it does not exist
		    File folder = new File(path +"/");
		    
		    // mkdirs creates any missing parent folders as well.
		    if (folder.exists() == false){
		    	
		    	new File(path +"/").mkdirs();
		    }

		    // Extract from buffer and save to SDCard
		    try (FileOutputStream save = new FileOutputStream(path+"/"+name+".ogg")) {
		      save.write(buffer);
		      save.flush();
		      save.close();
		    } catch (FileNotFoundException e) { return false; }
		    catch (IOException e2) { return false; }
		    
		    // Tell Media Scanner about new file so that it is immediately available to user.
		    sendBroadcast(new Intent(
		      Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
		      Uri.parse("file://" + path +"/"+name+".ogg")));     
		    
		  // Insert it into the database
		  File file = new File(path, name+".ogg");

		  ContentValues values = new ContentValues();
		  values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		  values.put(MediaStore.MediaColumns.TITLE, YeniSesAdi);
		  values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
		  values.put(MediaStore.Audio.Media.ARTIST, "artistname ");
		  // The row is flagged as ringtone, notification and alarm at once, whatever WhichType is,
		  // so the file is listed in all three system pickers.
		  values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		  values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		  values.put(MediaStore.Audio.Media.IS_ALARM, true);
		  values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		  Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		  
		  // Deletes any earlier MediaStore row with the same file path, so setting the same tone
		  // again replaces the entry instead of adding a duplicate.
		  getContentResolver().delete(uri, 
		    MediaStore.MediaColumns.DATA + "=?", 
		    new String[] { file.getAbsolutePath() });
		  
		  // The Uri returned here is what RingtoneManager stores as the default below.
		  Uri newUri = getContentResolver().insert(uri, values);
		  

		  
		  // Any WhichType other than 1, 2 or 3 leaves every default unchanged, yet the method
		  // still returns true.
		  switch (WhichType) {
		  
		  case 1: RingtoneManager.setActualDefaultRingtoneUri(
				  						top_play.this,
		    									RingtoneManager.TYPE_NOTIFICATION,
		    									newUri); break;
		    case 2: RingtoneManager.setActualDefaultRingtoneUri(
		    														top_play.this,
		    									RingtoneManager.TYPE_RINGTONE,
		    									newUri); break;
		    case 3: RingtoneManager.setActualDefaultRingtoneUri(
		    														top_play.this,
		    									RingtoneManager.TYPE_ALARM,
		    									newUri); break;
		    }
		    return true;
		  }
		
		
		
		//************ ZİLLERE SPEKLAMA SON *************
	
	
	
	
		 @Override
		 public void onResume() {
		  super.onResume();               
		 }
		 
		 @Override
		 public void onPause() {
		  super.onPause();
		  
		 
		 }
		 
		 @Override
		 protected void onDestroy() {
		  super.onDestroy();
		  // Frees the native player resources when the screen is destroyed.
		  if (mPlayer != null) mPlayer.release();
		 }
		 
		 
		 
		 @Override
			public void onBackPressed() {
			        
		
				    displayInterstitial();
					// Pauses playback so the tone does not keep sounding after the screen closes;
					// the slide animation is applied after super.onBackPressed() finishes the
					// activity.
					Stop_Sound();
			        super.onBackPressed();
			        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				
				return;
			}
		 
		//********* ADMOB İNTERSTİTAL  ********* 
		 public void displayInterstitial() {
				    }
		 
	
}//SON
