/*
 * Checks the app's signature, its activity and its package name against fixed values. process also
 * starts a background root check that reports through GameConfigs rather than through a return
 * value. Both checks return true on a mismatch, and Processo combines the two results.
 */
package com.cysalia.marcelo.lostminer.plusToo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.plus.Base64;
import com.cysalia.marcelo.lostminer.plus.Base64DecoderException;
import com.cysalia.marcelo.lostminer.utils.MLogger;

import java.lang.reflect.Method;

public class Integrity {
	
	public static String vals="abcdefghijklmnopqrstuvxyz.@ABCDEFGHIJKLMNOPQRSTUVXYZ";
	public static int[] vals2={1,11,0,16,18,2,0,20,2,1,20};
	public static int[] vals5={1,0,0,2,0,2,18,5,1,3,2};
	public static int[] vals3={3,1,18,22,0,2,3,0,4,0,1,10,3,2,31,0,4,2};
	public static int[] vals6={3,3,1,20,0,0,7,0,2,4,28,4,0,2,11,0,15,5,6,20,22,23,24};

	// Returns true when the package signature check fails
	public static boolean process(Context cont){
		
		// The root check runs in parallel, so its result may reach GameConfigs after this method
		// has already returned.
		new ThreadInt().start();
		
		PackageManager manager = cont.getPackageManager();
		PackageInfo info = null;
    	String myor="";
    	
    	try{
    		
    		myor=new String(Base64.decode("ZnNpbHZhLm1hcmNlbG8ubG9zdG1pbmVy"));
    		
    		}catch(Base64DecoderException e){
    			e.printStackTrace();
    		}

		try {
		    // If the first package lookup fails, the check counts as failed.
		    info = manager.getPackageInfo("com."+myor, PackageManager.GET_SIGNATURES);
		} catch (NameNotFoundException nnfe) {
		    return true;
		}
		if(info.signatures[0].hashCode()/2!=-465869983) return true;
				
		// This second lookup uses the name without the "com." prefix: an absent package passes, a
		// present package whose signature hash matches fails, and any other hash passes.
		try {
		    info = manager.getPackageInfo(myor, PackageManager.GET_SIGNATURES);
		} catch (NameNotFoundException nnfe) {
			MLogger.println("signature is OK");
			return false;
		}
		
		if(info.signatures[0].hashCode()/2==-465869983) return true;
		
		return false;
		
	}
	

	// Returns true when the activity's onDestroy signature or the package name don't match
	public static boolean process2(Activity ativ){
		// Only a mismatch sets this; a missing onDestroy method or a decoding error is logged and
		// leaves it false.
		boolean fora=false;
		try{
			String s1="";
			
			try {
				s1=new String(Base64.decode("b25EZXN0cm95"));
				
				Method m = ativ.getClass().getDeclaredMethod(s1);
				String tring = m.toGenericString();
				if(tring.hashCode()!=419788703) fora=true;
			} catch (Base64DecoderException e) {
				e.printStackTrace();
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		String ret = ativ.getPackageName();
		try {
			String pack=new String(Base64.decode("Y29tLmZzaWx2YS5tYXJjZWxvLmxvc3RtaW5lcg=="));
			if(!pack.equals(ret)) fora=true;
		} catch (Base64DecoderException e) {
			e.printStackTrace();
		}
		
		return fora;
	}

	static class ThreadInt extends Thread{
   	 
        
		public ThreadInt() {
			
		}
 
		/**
		 * A zero result from isRooted changes nothing. A non-zero result clears ehtop and records
		 * the code, unless the "CL" marker is set.
		 */
		public void run()
		{
            int ret=RootAux.isRooted();

            if(ret!=0)
        	if(!Device.getClicou()){
			GameConfigs.ehtop=false;
			GameConfigs.root_error=ret;
            }

        }  
	}
	
}
