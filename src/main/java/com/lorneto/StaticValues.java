/*
 * Builds and parses byte messages for a networking layer and pools their buffers. Most messages
 * begin with one type byte. getMsg packs a 4-bit type and four presence flags into that byte,
 * followed by optional 4-byte ids and a payload. The extract methods read these back by
 * recomputing the same offsets. Buffers come from getArray, rounded up to multiples of 600 and
 * reused through a per-size stack map under one lock, and they go back through freeArray.
 */
package com.lorneto;

import com.cysalia.marcelo.lostminer.VersionValues;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class StaticValues {
	/**
	 * Pooled capacities are multiples of this; because it is a float, the division in getArray is
	 * not truncated.
	 */
	private static float BUFFER_BUCKET=600;
	 
	public final static int PURCHASED=0;
	public final static int CANCELED=1;
	public final static int PENDING=2;
	public final static int INVALID=3;

	public final static byte DISCOVERY_MSG=-1;

	

	public static int MAXPLAYERS;
	public static int MAXBYTES_MSG=1200;////maximo bytes por msg
	public final static long KeepAliveTime=5000;
	public final static long CONNECTION_TIMEOUT_MILLIS=16000;
	public final static long ConnectionReSendTime=300;
	public final static long ConnectionReSendTimeICE=300;
	/**
	 * Field index 0 in extractInt, which is where the from id sits; extractFrom passes it.
	 */
	public final static int TO_ID=0;

	


	///WantsClient
	public static final byte CLIENTOK=21;
	public static final byte WANTSCLIENT=20;


	//ICE Server
	public static final byte IDICE=25;
	public static final byte ICEOK=26;


	//manter conexão...
	private static final byte SIGNKA= 29;

	public static byte MULTIPLAYER_VERSION=9;

	//SINCRONIZAÇÃO
	public static final byte IDOK=22;
	public static final byte IDOFFERORANSWER=23;
	public static final byte OFFEROK=24;
  
  

	public static final byte ASK_JOIN=6;
	public static final byte JOIN_OK=1;
	public static final byte JOIN_REFUSE=7;
	public static final byte JOIN_ADD=2;


	//Inser um BYTE no início dinamicamente do msg e assina conteúdo
	//dados gerais
	public static final byte SIGNDATS=27;
	public static final byte SIGNDATS_RESP=28;
	
	//mensagem manutenção
	public static final byte SIGNMANUTENCAO=30;

	//confirmação de compra
	public static final byte CONFIRMPURCHASE=31;

	public static final byte DISCONNECT=3;

	//MEnsagem de dados do jogo
	public static final byte MSG=8;

	//pergunta se está vivo
	public static final byte KA=9;

	/**
	 * Reads bytes 1 to 4 as a big-endian int and skips the type byte at 0, so it needs at least
	 * five bytes. The 0xFF mask stops negative bytes from sign-extending.
	 */
	public static int getPurchaseStatus(byte[] b) {
		int id = 0;
		id = id| ((((int)b[1])&0xFF) << 24); 
		id = id| ((((int)b[2])&0xFF) << 16); 
		id = id| ((((int)b[3])&0xFF) << 8); 
		id = id| (((int)b[4])&0xFF) ; 
		return id;
	}

	/**
	 * Puts the purchase type byte in front of the string's bytes, which use the platform default
	 * charset; any exception yields null.
	 */
	public static byte[] getPurchaseMsg(String s) {
		try{
			byte[] b = s.getBytes();
			byte[] msg = new byte[b.length+1];
			msg[0] = CONFIRMPURCHASE;
			System.arraycopy(b, 0, msg, 1, b.length);
			return msg;
		}catch(Exception e){

		}
		return null;
	} 



	public static String toId(InetAddress mainIp,int port) {
		return mainIp.getHostAddress()+":"+port;
	}

	/**
	 * Splits on single spaces, and each stun or turn token becomes an entry that carries the most
	 * recent credentials. Among the other tokens, the first after an entry sets login and clears
	 * pass, the second sets pass, and later ones are ignored. So "u p turn:a stun:b" gives both
	 * entries login u and pass p.
	 */
	public static ArrayList<Stun> getStunList(String vet) {
		int vezes = 0;
		ArrayList<Stun> stun = new ArrayList<Stun>();
		boolean contem_google=false;
		if (vet != null) {
			String[] lista = vet.split(" ");

			String login = null, pass = null;
			for (int i = 0; i < lista.length; i++) {
				String entrada = lista[i];
				if (entrada == null)
					continue;
				if (entrada.startsWith("stun") || entrada.startsWith("turn")) {
					vezes = 0;
					Stun s = new Stun();
					s.end = entrada;
					if(VersionValues.DEFAULT_STUN.equals(s.end)){
						contem_google=true;
					}
					s.login = login;
					s.pass = pass;
					stun.add(s);
				} else {
					if (vezes == 0) {
						pass = null;
						login = entrada;
					}
					if (vezes == 1) {
						pass = entrada;
					}
					vezes++;
				}
			}
		}

		// The default server is appended only when the flag allows it and the input did not
		// already list it.
		if(!contem_google&&VersionValues.add_default_stun){
			Stun s = new Stun();
			s.end = VersionValues.DEFAULT_STUN;
			s.login = null;
			s.pass = null;
			stun.add(s);
		}

		return stun;
	}

	/**
	 * Accepts two colon-separated parts or nine. The port is the last part, and the host is
	 * everything before the colon in front of it. Any other count, such as a shortened IPv6 form,
	 * leaves both slots null.
	 */
	public static void toAdress(String id,String[] resp) {
		String[] address = id.split(":");
		String ip = null;
		String porta = null;
		if (address.length == 2||address.length==9) {
			porta = address[address.length - 1];
			ip = id.substring(0, id.length() - porta.length() - 1);
		}
		resp[0]=ip;
		resp[1]=porta;
	}

	/**
	 * Returns the type byte followed by a copy of msg; a null or empty msg gives a one-byte array.
	 */
	public static byte[] getSignMsg(byte TIPO, byte[] msg) {
		int tams=0;
		if(msg!=null){
			tams=msg.length;
		}
		byte[] send = new byte[1+ tams];
		send[0] =TIPO;
		if(tams>0){
			System.arraycopy(msg, 0, send, 1, msg.length);
		}
		
		return send;
	}
	
	/**
	 * Returns the bytes after the type byte as a default-charset string, or null when nothing
	 * follows it.
	 */
	public static String extractSignMsg(byte[] msg) {
		 String resp=null;
		 int tams=msg.length-1;
			if(tams>0){
				byte[] resume = new byte[tams];
				System.arraycopy(msg, 1, resume, 0, tams);
				resp=new String(resume);
			}
			
		return resp;
	}

	/**
	 * The layout is type, senderID, ip length, ip bytes, port, then the message bytes, so 13 bytes
	 * plus both strings. Unless veio_stun is set, the given ip and port are replaced by fixed
	 * values.
	 */
	public static MyBuf getMsg_Stun(byte TIPO, int senderID,String ip, int porta, String msg,boolean veio_stun) {
		if(!veio_stun){
			porta=-1;
			ip="0.0.0.0";
		}
		
		byte[] b=ip.getBytes();
		byte[] bmsg=null;
		int bmsgs=0;
		if(msg!=null){
			bmsg=msg.getBytes();
			bmsgs=bmsg.length;
		}
		MyBuf send=getArray(4+4+4+1+b.length+bmsgs);
		send.put(TIPO);
		send.putInt(senderID);
		send.putInt(b.length);
		send.put(b);
		
		send.putInt(porta);
		
		if(msg!=null){
			send.put(bmsg);
		}		
		return send;
	}

	public static int readID_Stun(MyBuf msg) {
		return msg.getInt(1);
	}

	/**
	 * Rejects an ip length that cannot fit alongside the 13 fixed bytes. It then stores the ip in
	 * endereco[0] and returns the int written after it, which is the port.
	 */
	public static int readIP_Stun(MyBuf msg,String[] endereco) {
		int tam=msg.getInt(5);
		if(tam<0||tam>msg.length-13){
			throw new IndexOutOfBoundsException("ip length "+tam);
		}
		byte[] b=new byte[tam];
		System.arraycopy(msg.buffer, 9, b, 0, tam);
		int id=msg.getInt(9+tam);
		endereco[0]=new String(b);
		return id;
	}

	public static String readMsg_Stun(MyBuf msg) {
		int ip_tam=msg.getInt(5);
		if(ip_tam<0||ip_tam>msg.length-13){
			throw new IndexOutOfBoundsException("ip length "+ip_tam);
		}
		int start=9+ip_tam+4;
		int tam=msg.length-(start);
		byte[] resp=new byte[tam];
		System.arraycopy(msg.buffer, start, resp, 0, tam);
		return new String(resp);
	  
	}

	/**
	 * The header byte holds the type in its high nibble, then bits 3 to 0 for reliable, senderID,
	 * idto and idfrom; an id of -1 is absent and takes no space. Type 8, reliable, with both ids
	 * and no sender, gives 0x8B followed by 8 id bytes and the payload. staticLength selects an
	 * exact-size buffer that is not pooled.
	 */
	public static MyBuf getMsg(int TIPO, boolean reliable, int idfrom, int idto, int senderID,  MyBuf msg,boolean staticLength) {
		byte tipo=(byte)TIPO;

		boolean from=idfrom!=-1;
		boolean to=idto!=-1;
		boolean sID=senderID!=-1;
	   
		byte checks=convertBoolean(reliable);
		checks=(byte)(checks<<1);
		checks=(byte)(checks|convertBoolean(sID));
		checks=(byte)(checks<<1);
		checks=(byte)(checks|convertBoolean(to));
		checks=(byte)(checks<<1);
		checks=(byte)(checks|convertBoolean(from));
		// Types above 15 lose their high bits here.
		byte comp1=(byte)(tipo<<4);
		byte comp0=(byte)(comp1|checks);

		int tam=0;
		if(from){
			tam+=4;
		}
		if(to){
			tam+=4;
		}
		if(sID){
			tam+=4;
		}
		tam=tam+1+((msg!=null)?(msg.length):0);

		MyBuf send;
		if(staticLength){
			send=getArrayStatic(tam);
		}else{
			send=getArray(tam);
		}
		send.put(comp0);


		
		if(from)
			send.putInt(idfrom);
		if(to)
			send.putInt(idto);
		if(sID)
			send.putInt(senderID);
		if(msg!=null)
		   send.put(msg,0,msg.length);
		return send;
	}

	public static int extractType(MyBuf msg,int index) {
		///pega os 4 primeiros bits
		byte tipo=(byte)(msg.get(index)>>4);
		tipo=(byte)(tipo&15);
		return (int)tipo;
	}

	public static int extractFrom(MyBuf msg,int index) {
		return extractInt(msg,TO_ID,index);
	}

	public static int extractTo(MyBuf msg,int index) {
		return extractInt(msg, 1,index);
	 
	}

	public static int extractExtra(MyBuf msg,int index) {
		return extractInt(msg, 2,index);
	}

	public static boolean extractReliable(MyBuf msg,int index) {
		byte checks=(byte)(msg.get(index)&15);
		return getBooleanValue(checks, 3);
	}

	/**
	 * Field 0 is from, 1 is to and 2 is sender. The offset skips 4 bytes for each present field
	 * before it, so reading to with from present starts at index+5. Returns -1 when the field is
	 * absent or out of range.
	 */
	public static int extractInt(MyBuf msg, int field,int index) {
		int id =-1;
		if(field<0||field>2)
			return id;
		byte checks=(byte)(msg.get(index)&15);
		if(getBooleanValue(checks, field)){
			int soma=index+1;

			for(int i=0;i<field;i++){
				if(getBooleanValue(checks, i))
				soma=soma+4;
			}
			
			id = msg.getInt(soma);
			
		}

		return id;
	}

	/**
	 * Copies everything after the header and the present ids into a new pooled buffer, or returns
	 * null when there is no payload.
	 */
	public static MyBuf extractMsg(MyBuf msg,int index) {
		byte checks=(byte)(msg.get(index)&15);
		
		boolean from=getBooleanValue(checks,0);
		boolean to=getBooleanValue(checks,1);
		boolean sID=getBooleanValue(checks,2);
		
		
		int start=index+1;
		
		if(from){
			start=start+4;
		}
		if(to){
			start=start+4;
		}
		if(sID){
			start=start+4;
		}
		
		int tam=msg.length-start;
		if(tam>0){
			MyBuf resp=getArray(tam);
			resp.put(msg, start,tam);
			return resp;
		}
		return null;
	}

	
	/**
	 * Returns bit posicao of val; 0b1011 at position 2 gives false.
	 */
	public static boolean getBooleanValue(byte val,int posicao){
		byte comp1=(byte)(val>>posicao);
		comp1=(byte)(comp1&1);
		return convertBoolean(comp1);
	}
	
	
	
	public static MyBuf getArrayStatic(int tam){
		
		
		return new MyBuf(tam);
	}
	public static int conectados_now=0;
	 /**
	  * Free buffers keyed by capacity; getArray and freeArray both lock on this map.
	  */
	 private static HashMap<Integer,Stack<MyBuf>> pool_bt=new HashMap<Integer,Stack<MyBuf>>();
	public static void print(){
		System.out.println("------------");
		int total=0;
		for(Map.Entry<Integer, Stack<MyBuf>> entry:pool_bt.entrySet()){
			Integer i=entry.getKey();
			Stack<MyBuf> pool=entry.getValue();
			System.out.println(i+"->"+pool.size());
			// Sums capacity times count over all sizes, which gives the bytes waiting in the pool.
			total+=(i*pool.size());
		}
		
		System.out.println("TOTAL "+(total)+"b");
	}
	
	public static MyBuf getArray(byte[] b){
		MyBuf val=getArray(b.length);
		val.set(b);
		return val;
	}
	/**
	 * Rounds the request up to a multiple of 600, with 600 as the minimum, so 700 asks for 1200
	 * and 0 asks for 600. It reuses a free buffer of that capacity if one exists and allocates one
	 * otherwise. The requested length then goes to set, and the buffer is marked in use.
	 */
	public static MyBuf getArray(int tam_par){
		double fatia=Math.ceil(tam_par/BUFFER_BUCKET);
		int tam=(int)Math.max(BUFFER_BUCKET,(int)(fatia*BUFFER_BUCKET));
		MyBuf val=null;
		synchronized (pool_bt) {
			Stack<MyBuf> pool=pool_bt.get(tam);
			if(pool!=null){
				if(pool.empty()==false){
					val=pool.pop();
				}
				
			}
		}
		if(val==null){
			val=new MyBuf(tam);
		}
		val.set(tam_par);
		val.isFree=false;
		return val;
	}
	
	
	
	public static void freeArray(MyBuf msg){
		synchronized (pool_bt) {
			// A buffer already marked free is not pushed again, nor one whose capacity is off the 600
			// grid.
			if(msg.isFree==false&&msg.capacity%BUFFER_BUCKET==0){
				msg.isFree=true;
				int capacidade=msg.capacity;
				Stack<MyBuf > pool=pool_bt.get(capacidade);
				if(pool==null){
					pool=new Stack<MyBuf>();
					pool_bt.put(capacidade, pool);
				}
				msg.clear();;
				pool.push(msg);
			}
		}
	}
	
	public static byte convertBoolean(boolean val){
		if(val)
			return 1;
		return 0;
	}
	/**
	 * Only 1 is true; every other byte, including -1, is false.
	 */
	public static boolean convertBoolean(byte val){
		return val==1;
	}
	
	public static byte[] getDiscoveryMsg(){
		byte[] msg=new byte[1];
		msg[0] =DISCOVERY_MSG;
		return msg;
	}
	public static byte[] getKASign() {
		byte[] send = new byte[1];
		send[0] =SIGNKA;
		return send;
	}
}
