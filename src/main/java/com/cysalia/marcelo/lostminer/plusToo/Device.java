package com.cysalia.marcelo.lostminer.plusToo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.cysalia.marcelo.lostminer.plus.AESObfuscator;
import com.cysalia.marcelo.lostminer.plus.PreferenceObfuscator;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;

import java.util.Random;

public class Device {

    public static final String PREFS_FILE = "LostMinerO";

    private static PreferenceObfuscator mPreferences;
    
    /**
     * Stays "" until init loads the stored id or creates a new one.
     */
    public static String deviceId="";

/**
 * false stores "AB" and true stores "BA"; getAB returns true only for "BA".
 */
public static void setAB(boolean id){
    	
    	if(mPreferences!=null){
    		if(id==false) mPreferences.putString("AB", "AB");
    		else mPreferences.putString("AB", "BA");
			mPreferences.commitLight();
    	}
    	
}
    
    /**
     * Integrity's root-check thread leaves its flags untouched once getClicou reports this "4"
     * marker.
     */
    public static void clicou(){
    	
    	if(mPreferences!=null){
    		mPreferences.putString("CL", "4");
			mPreferences.commitLight();
    	}
    	
    }
  
    public static boolean getClicou(){
    	
    	if(mPreferences!=null){
    		String s=mPreferences.getString("CL",null);
    		if(s==null) return false;
    		if(s.equals("4")) return true;
    	}
    	return false;
    }
    
    public static boolean getAB(){
    	
    	if(mPreferences!=null){
    		String s=mPreferences.getString("AB",null);
    		if(s==null) return false;
    		if(s.equals("BA")) return true;
    	}
    	return false;
    	}
    
    /**
     * The salt and key inputs must match across runs, or values stored earlier can't be read back.
     */
    public static void init(Activity ativ){

        SharedPreferences pref0 =ClassContainer.context.getSharedPreferences("LostMinerO",
                Context.MODE_PRIVATE);

        String id = ativ.getPackageName();

        // Fixed seed, so the obfuscation salt is the same on every run
        Random r1=new Random(-78377452);
        // Each byte comes from nextInt(127), so it lies between 0 and 126.
        byte[] bts=new byte[20];
        for(int i=0;i<20;i++)
        	bts[i]=(byte)(r1.nextInt(127));
    	
    	String id2 = Settings.Secure.getString(ativ.getContentResolver(), "android_id");
    	// With this fallback the wrapper can still be built when no Android id is returned.
    	if(id2==null){
    		id2="nulonulonulo";
    		}
    	AESObfuscator obfu=new AESObfuscator(bts,id,id2);
    	
    	mPreferences = new PreferenceObfuscator(pref0, obfu);

    	Random r=new Random();
    	deviceId=mPreferences.getString("UNIQUE", null);
    	// On a first run, or when the stored value can't be read, a random long becomes the id as
    	// a decimal string (for example -42 gives "-42"), and it is saved right away.
    	if(deviceId==null){
    		MLogger.println("CRIOU NOVO");
    		long l=r.nextLong();
    		deviceId=Long.valueOf(l).toString();
    		mPreferences.putString("UNIQUE", deviceId);
            mPreferences.commitLight();
    	}

    	MLogger.println(deviceId);
    	
    }
    
    public static String getDeviceID(){
    	
    	return deviceId;
    }

}
