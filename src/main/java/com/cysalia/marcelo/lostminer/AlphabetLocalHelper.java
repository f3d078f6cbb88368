package com.cysalia.marcelo.lostminer;

import android.app.Activity;

import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import raft.glfont.android.AGLFont;

public class AlphabetLocalHelper {

	private static String myatualstring="";

	/**
	 * Keeps each character, once only, that is in neither the ASCII set nor any of the three font
	 * alphabets, so the result lists glyphs the font cannot draw.
	 */
	private static void addString(String str) {
		int size=str.length();

		for(int i=0;i<size;i++) {
			if(!" abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`1234567890-=~!@#$%^&*()_+[]{}\\|:;\"'<>,.?/".contains( ""+str.charAt(i))) {
				if(!AGLFont.PORTUGUESE.contains( ""+str.charAt(i))){
					if(!AGLFont.SPANISH.contains( ""+str.charAt(i))){
						if(!AGLFont.RUSSIAN.contains( ""+str.charAt(i))){
							if(!myatualstring.contains( ""+str.charAt(i))){
								myatualstring+=str.charAt(i);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Scans every string resource in the current language; a failing field is skipped so one bad
	 * entry does not stop the scan.
	 */
	public static void createCharsSeq(Activity at){
		// using Java Refelection to obtain an array of Fields of the strings resources file
		Field[] fields = R.string.class.getFields();

		for (Field field : fields) {
			String str_field_name = field.getName();
			try {
				// get the resource id from the field name (e.g. R.string.<resource_name>)
				int _id = at.getResources().getIdentifier(str_field_name, "string", at.getPackageName());

				String field_value = Textos.getString(_id);
				addString(field_value);

			} catch (Exception e) {
				// exception while converting the strings into Java Strings
			}
		}

		System.out.println(myatualstring);
	}

	public static ArrayList<String> forbiten;

	/**
	 * Filtering applies only when setToCN is set and the list is loaded; otherwise every nickname
	 * passes. The nickname is upper-cased and tested as a substring against entries stored upper-cased.
	 */
	public static boolean isAllowed(String nickname){
		if(VersionValues.setToCN && forbiten!=null) {
			synchronized (forbiten) {
				for (int i = 0; i < forbiten.size(); i++) {
					if (nickname.toUpperCase().contains(forbiten.get(i)))
						return false;
				}
			}
		}
		return true;
	}

	public static void notAllowed(){
		ClassePonte.showtoast("NOT ALLOWED");
	}

	public static void initBlockList(){
		// The list is created before reading, so a read failure leaves it partial or empty and it
		// is never reloaded.
		if(VersionValues.setToCN && forbiten==null){
			forbiten = new ArrayList<String>();
			try {
				InputStream is = ClassContainer.res.getAssets().open("liststrings.txt");
				// The asset is decoded as UTF-16.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_16));

				String line;
				synchronized (forbiten) {
					while ((line = reader.readLine()) != null)
						forbiten.add(line.toUpperCase());
				}
				reader.close();
			}catch(Exception ek){
				System.out.println(ek.getMessage());
			}
		}
	}
}
