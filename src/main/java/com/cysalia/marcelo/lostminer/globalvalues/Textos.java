/*
 * Tracks the selected language and serves string resources for it. It also breaks text into lines
 * that fit a pixel width, measured with an AGLFont. init must run first: it stores the original
 * context and Resources, picks a default language from R.string.local, lets a stored preference
 * override it and switches the Resources locale. getString then reads from whichever Resources is
 * current. The line-breaking calls share the static Linhas buffer, measuring rectangle and cached
 * arrays, so each call overwrites state left by the previous one.
 */
package com.cysalia.marcelo.lostminer.globalvalues;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.SparseArray;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;

import java.util.ArrayList;
import java.util.Locale;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Textos {

    public static int PORTUGUES = 1;
    public static int RUSSO = 2;
    public static int ESPANHOL = 3;

    private static int DEFAUL_LG = 0;//assume INGLES
    /**
     * Copied from DEFAUL_LG when the class loads, so INGLES stays 0 even after init changes
     * DEFAUL_LG.
     */
    public static int INGLES = DEFAUL_LG;


    /**
     * Set true to started enable RUaES
     */
    public static boolean enableRUaES = true;


    /**
     * Current language code, either from the stored "language" preference or from DEFAUL_LG.
     */
    private static int ATUAL = 0;

    public static int getTipo(){
        return  ATUAL;
    }

    /**
     * Line collector for getLinhas that works in one of two modes: a fixed String array, or an
     * ArrayList with an optional line cap. linha_aux holds the line being built.
     */
    private static class Linhas{
        private String[] linhas;
        private int posatual = 0;
        private String linha_aux = "";

        public void reset(){
            posatual=0;
            linha_aux="";
        }


        public void setTo(String[] arr){
            linhas=arr;
            lista_array = null;
        }

        private ArrayList<String> lista_array;

        private int maxlinhas;

        public void setTo(ArrayList<String> arr, int maxlinhas){
            lista_array=arr;
            linhas=null;
            this.maxlinhas=maxlinhas;
        }

        public boolean isLastLinha(){
            // Only array mode has a last line; list mode always reports false, so words there keep
            // wrapping.
            return (linhas!=null && posatual>=(linhas.length-1));
        }


        /**
         * When the array is full, the new text is appended with a space to the final entry. In
         * list mode with maxlinhas above 0 and reached, it is appended to the last element. Either
         * way the pending line is cleared.
         */
        public void addLinha(String str){
            if(linhas!=null && posatual<linhas.length){
                linhas[posatual]=str;
                posatual++;
            }else{
                if(linhas!=null){
                    String temp = " " + str;
                    linhas[posatual-1]+=temp;
                }else {
                    // lista_array
                    if(maxlinhas>0 && lista_array.size()>=maxlinhas){
                        String temp = lista_array.get(lista_array.size()-1) + " " + str;
                        lista_array.set(lista_array.size()-1, temp);
                    }else{
                        lista_array.add(str);
                    }
                }
            }
            linha_aux = "";
        }

        /**
         * Array mode only: entries that are blank after trimming become null, and the first entry
         * is kept non-null as "". List entries are left untouched.
         */
        public void trim(){
            if(linhas!=null) {
                for (int i = 0; i < linhas.length; i++) {
                    if(linhas[i]!=null) {
                        linhas[i] = linhas[i].trim();
                        if (linhas[i].length() <= 0)
                            linhas[i] = null;
                    }
                }
                if(linhas[0]==null){
                    linhas[0]="";//SEGURANÇA
                }
            }
        }
    }

    /**
     * Shared measuring rectangle; addPalavra also reassigns it to whatever getStringBounds
     * returns.
     */
    private static Rectangle r = new Rectangle();

    /**
     * Caches one array per maximum line count, so array-mode results are reused and overwritten by
     * the next call with the same max.
     */
    private static SparseArray<String[]> listas = new SparseArray<String[]>();

    private static Textos.Linhas linhas_aux = new Textos.Linhas();

    /**
     * The original context and Resources are saved so setLocaleStringResource can return to them
     * when the default language is selected.
     */
    public static void init(Context ctx){
        //create original contexts
        context=ctx;
        res=ctx.getResources();

        originalcontext=ctx;
        originalres=ctx.getResources();

        String local = res.getString(R.string.local);
        if("br".equals(local)){
            DEFAUL_LG=PORTUGUES;
        }
        if(enableRUaES){
            if("ru".equals(local)){
                DEFAUL_LG=RUSSO;
            }
            if("es".equals(local)){
                DEFAUL_LG=ESPANHOL;
            }
        }
        // -1 means no language has been stored yet, so the default derived from R.string.local is
        // used.
        int isset = ClassContainer.preferences.getInt("language",-1);
        if(isset==-1){
            ATUAL=DEFAUL_LG;
        }else{
            ATUAL=isset;
        }
        setLocaleStringResource(ATUAL);
    }

    public static int reset_aux = 0;//each cange increment

    /**
     * Persists the choice synchronously with commit before switching resources; reset_aux lets
     * callers notice the change.
     */
    public static void changeLang(int vl){
        MLogger.println("Changing to "+vl);
        SharedPreferences.Editor sharedPreferencesEditor = ClassContainer.preferences.edit();
        sharedPreferencesEditor.putInt("language", vl);
        sharedPreferencesEditor.commit();
        ATUAL=vl;
        setLocaleStringResource(vl);
        reset_aux++;
    }

    /**
     * Reads from the current Resources, which is null before init and after onDestroy.
     */
    public static String getString(int id){
        return res.getString(id);
    }

    private static Resources res;

    /**
     * Any code other than the three named languages, including INGLES, maps to Locale.ENGLISH.
     */
    private static Locale getLocale(int toWhich){
        if(toWhich==PORTUGUES){
            return new Locale("pt","BR");
        }else
        if(toWhich==RUSSO){
            return new Locale("ru","RU");
        }else
        if(toWhich==ESPANHOL){
            return new Locale("es","ES");
        }else{
            //other then INGLES put INGLES
            return Locale.ENGLISH;
        }
    }

    private static Context context;

    private static Locale savedLocale;

    private static Resources originalres = null;
    private static Context originalcontext = null;

    /**
     * Choosing the default language restores the original context and Resources, and on old APIs
     * also the saved locale. Any other choice installs a locale-specific Resources.
     */
    private static void setLocaleStringResource(int vl){
        if(DEFAUL_LG!=vl) {
            if (Build.VERSION.SDK_INT >= 17) {
                // Each switch derives a new context from the current one, not the original, and
                // replaces res with its Resources.
                Configuration config = new Configuration(context.getResources().getConfiguration());
                config.setLocale(getLocale(vl));
                context = context.createConfigurationContext(config);
                res = context.getResources();
            } else {
                // Below API 17, the shared Resources configuration is changed in place, and the
                // first locale seen is saved so it can be restored.
                Configuration conf = res.getConfiguration();
                if (savedLocale == null) {
                    savedLocale = conf.locale;
                }
                conf.locale = getLocale(vl);
                res.updateConfiguration(conf, null);
            }
        }else{
            context=originalcontext;
            res=originalres;
            if(savedLocale!=null) {
                Configuration conf = res.getConfiguration();
                conf.locale = savedLocale;
                res.updateConfiguration(conf, null);
            }
        }

    }

    /**
     * True only when the measured width is strictly below x2.
     */
    public static boolean canSupport(String tocompare, int x2, AGLFont ftplus) {
        ftplus.getStringBounds(tocompare, r);
        if (r.width < x2)
            return true;
        else
            return false;
    }

    /**
     * Returns null when the word was added to the pending line, or when it overflows but the array
     * is on its last line. Returns the word itself after flushing a non-empty pending line, so the
     * caller retries it on a fresh line. A word too wide on its own is cut, and the rest is
     * returned.
     */
    private static String addPalavra(String palavra, int x2, AGLFont ftplus) {
        String novo = linhas_aux.linha_aux.length() == 0?palavra:linhas_aux.linha_aux+" "+palavra;
        ftplus.getStringBounds(novo, r);
        if (r.width > x2 && !linhas_aux.isLastLinha()) {
            if (linhas_aux.linha_aux.length() > 0) {
                linhas_aux.addLinha(linhas_aux.linha_aux);
                return palavra;
            } else {
                int limit = 0;
                int largura = 0;
                // Sums single-character widths until they reach x2. With x2 = 10 and each
                // character 4 wide, the sums run 4, 8, 12 and stop at limit 2, so "abcdef" yields
                // "ab" and returns "cdef".
                while (limit < palavra.length()) {
                    r = ftplus.getStringBounds(palavra.charAt(limit) + "", r);
                    largura += r.width;
                    if (largura >= x2) {
                        break;
                    }
                    limit++;
                }
                // no cut point found: split off at least one character
                if (limit >= palavra.length()) {
                    limit = 0;
                }
                // Also covers a first character that is already as wide as x2, so each pass
                // consumes at least one character and the retry loop ends.
                if (limit == 0) {
                    limit = Math.min(1, palavra.length());
                }
                linhas_aux.addLinha(palavra.substring(0,limit));
                String resto = palavra.substring(limit);
                return resto;
            }
        } else {
            linhas_aux.linha_aux=novo;
            return null;
        }
    }

    /**
     * Array mode: returns the cached array for max, which the next call with the same max
     * overwrites.
     */
    public static String[] getLinhas(String texto, int x2, AGLFont ftplus, int max){
        return getLinhas(texto,x2,ftplus,max, null);
    }

    /**
     * List mode with no line cap (-1); the list passed in is cleared and refilled.
     */
    public static ArrayList<String> getLinhas(String texto, int x2, AGLFont ftplus, ArrayList<String> linhas){
        if(linhas==null){
            linhas=new ArrayList<String>();
        }else{
            linhas.clear();
        }
        getLinhas(texto, x2, ftplus, -1,linhas);
        return linhas;
    }

    public static ArrayList<String> getLinhas(String texto, int x2, AGLFont ftplus, ArrayList<String> linhas, int maxlinhas){
        if(linhas==null){
            linhas=new ArrayList<String>();
        }else{
            linhas.clear();
        }
        getLinhas(texto, x2, ftplus, maxlinhas,linhas);
        return linhas;
    }

    /**
     * Resets the shared collector for the chosen mode, then feeds every word through addPalavra
     * until nothing remains. Each segment is closed with addLinha.
     */
    private static String[] getLinhas(String texto, int x2, AGLFont ftplus, int max, ArrayList<String> alista) {

        if(alista==null){
            // An array of length max is created on first use and nulled on every call, since the
            // previous result lives in the same array.
            String[] lista = listas.get(max);
            if (lista == null) {
                lista = new String[max];
                listas.put(max, lista);
            }
            for(int i=0;i<lista.length;i++){
                lista[i]=null;
            }
            linhas_aux.setTo(lista);
        }else{
            alista.clear();
            linhas_aux.setTo(alista, max);
        }
        linhas_aux.reset();
        if(texto==null){
            return linhas_aux.linhas;
        }
        // Segments are split on the two-character text "/n", not on a newline character, and words
        // on single spaces, so repeated spaces produce empty words.
        String total[] = texto.split("/n");
        for(int i=0;i<total.length;i++){
            String palavras[]=total[i].split(" ");
            for(int j=0;j<palavras.length;j++){
                String restante = addPalavra(palavras[j],x2,ftplus);
                while(restante!=null){
                    restante = addPalavra(restante,x2,ftplus);
                }
            }
            // Flushes the pending line even if it is empty, so an empty segment still takes a
            // line; trim later nulls it in array mode.
            linhas_aux.addLinha(linhas_aux.linha_aux);
        }
        linhas_aux.trim();
        return linhas_aux.linhas;
    }

    /**
     * Clears all cached contexts and Resources; init must run again before getString or a language
     * change.
     */
    public static void onDestroy(){
        originalres=null;
        originalcontext=null;
        savedLocale=null;
        res=null;
        context=null;
    }


}
