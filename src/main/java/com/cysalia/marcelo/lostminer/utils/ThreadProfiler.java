/*
 * Defines integer tags for background thread roles, which threads pass when they call check, as
 * ServerInfo's query thread does with SERVERINFO. The public methods take the thread and tag and
 * return at once. TContainer groups the threads of one tag: it counts how many are still alive,
 * can interrupt them, and prints a summary line.
 */
package com.cysalia.marcelo.lostminer.utils;

import java.util.ArrayList;

public class ThreadProfiler {

	/**
	 * Tags run from 0 to 35 with no duplicates, so each one names a single role.
	 */
	public static final int EXITROMENU=0;
	public static final int SAVE=1;
	public static final int SPLASHSCREEN=2;
	public static final int SCREENSKIN=3;
	public static final int TEXTURESCREEN=4;
	public static final int MENUSOFF1=5;
	public static final int MENUSOFF2=6;
	public static final int INTEGRITY=7;
	public static final int LOADSOM=8;
	public static final int SOM=9;
	public static final int VIB=10;
	public static final int SOUNDPOOL=11;
	public static final int OGGDEVICE=12;
	public static final int CREATIONTHREAD=13;
	public static final int LOADGRUPOCHUNK=14;
	public static final int SAVEGRUPOCHUNK=15;
	public static final int ZOOMTHREAD=16;
	public static final int PLAYERDUMP1=17;
	public static final int PLAYERDUMP2=18;
	public static final int SENDFILE=19;
	public static final int SERVERINFO=20;
	public static final int CONNECTIONS1=21;
	public static final int CONNECTIONS2=22;
	public static final int CONNECTIONS3=23;
	public static final int CONNECTIONS4=24;
	public static final int CONNECTIONS5=25;
	public static final int DISCOVERHOST=26;
	public static final int CONNECT=27;
	public static final int SERVER_READ=28;
	public static final int MEDIACOMPLETION=29;
	public static final int TASK1=30;
	public static final int TASK2=31;
	public static final int TASK3=32;
	public static final int BILLING1=33;
	public static final int BILLING2=34;
	public static final int BILLING3=35;
	
	
	
	/**
	 * main holds the first registered thread and lista holds the later ones, so lista stays null
	 * until a second thread arrives.
	 */
	private static class TContainer{
		Thread main;
		ArrayList<Thread>lista;
		int code;
		/**
		 * code is overwritten on every call, so the last tag passed is the one printed.
		 */
		public void addThread(Thread t,int code){
			this.code=code;
			if (main==null)main=t;
			else{
				if(lista==null)lista=new ArrayList<Thread>();
				lista.add(t);
			}
		}
		/**
		 * Counts live threads in l and finished ones in d. When close is true, each live thread is
		 * interrupted, which only asks it to stop. A null list entry counts as finished. Example:
		 * main alive and the list holding one dead and one live thread prints L:2 and D:1.
		 */
		public void check(boolean close) {
			boolean lmain=false;
			boolean dmain=false;
			int l=0;
			int d=0;
			if (main!=null){
				if (main.isAlive()){
					lmain=true;
					if (close)main.interrupt();
				}
				else dmain=true;
			}
			if (lista!=null){
				for (int i=0;i<lista.size();i++){
					Thread t=lista.get(i);
					if (t!=null && t.isAlive()) {
						if (close)t.interrupt();
						l++;
					}else d++;
				}
			}
			// main is counted apart from the list loop and added here, so both totals cover every
			// registered thread.
			l+=(lmain?1:0);
			d+=(dmain?1:0);

			System.out.println("TR "+code+" HAS L:"+l+" and D:"+d);
		}
	}

	private static void addThread(Thread t,int code){
	}

	public static void check(Thread t,int code){
	}
	public static void check(Thread t,int code,int load){
	}

	public static void checkThreads1(){
		return;
	}
	
	public static void stopAllLive1(){
		return;
	}
}
