/*
 * Holds process-wide state as static fields: the server host and port, the logged-in user, feature
 * flags, company details and UI sizing, plus a few helpers. getSettings fills most of the flags by
 * sending one command through SocketDao and splitting the reply into positional fields, so code
 * reading those flags sees the initial values until it has run. The size setters derive button and
 * font sizes together, while two small preferences are stored through Util instead of fields. Two
 * Wi-Fi checks and a printer-list request make up the remaining network helpers.
 */
package com.pelrara.waiter.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelrara.waiter.R;
import com.pelrara.waiter.utils.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class Dao {
	 public static Context app;
	 public static String Language="en";
	 public static int LanguageId=4;
	 
     private static String IMEI;
     private static String hostIP = "";
     private static int hostPort;
     private static int userID = 0;
     private static int userAuth;
     private static String userName;
     private static int GroupSize=1;
     private static int ProductSize=1;
     
     public static boolean isHerUrunuAyiEkle=false;
     public static boolean isRegister=true;
     public static int menuButtonH = 195;
	
	//GARSON FORM AYARLARI
  	public static boolean isDiscountToday = false; 
  	public static boolean isDiverseAktif = false;
  	public static boolean isECCardActive = true;
  	public static boolean isGangAktif = false;
  	public static boolean isMasaGarsonKilidiAktif = false;
  	public static boolean isGratisAktif = false;
	public static boolean isOhneBonAktif = false;
	/**
	 * getSettings sets this to 1 when settings field 8 contains "RECHNUNG" and to 0 for any other
	 * text.
	 */
	public static int aktifBon = 1;  //0=SIPARIS 1=RECHNUNG
	public static int masaTasiSifre = 0;
    public static boolean isPaymentActive = false;	
    public static boolean isRabatActive = false;
    public static boolean isPacketActive = false;
    //FIRMA BİLGİLERİ
    public static String firmaAdi = "";
    public static String firmaAdres = "";
    public static String firmaTel = "";
    public static String firmaTaxNumber = "";
    
    public static String lastMoneyBack = ""; 
    
    private final static String demoSifre = "15121520";
    private static boolean demo = false;
	/**
	 * Uses the default-locale NumberFormat, so a German locale gives ',' and an English one '.';
	 * ',' is returned only when that instance is not a DecimalFormat.
	 */
	public static char getDecimalSymbol() {
		NumberFormat nf = NumberFormat.getInstance();
		if (nf instanceof DecimalFormat) {
		   DecimalFormatSymbols dfs = ( (DecimalFormat) nf ).getDecimalFormatSymbols ();
		   char dp = dfs.getDecimalSeparator ();
		   return dp;
		}
		return ',';
	}
	public static int _RESULT_SELECTPRODUCTSIZE = 1001;
	public static int _RESULT_SELECTTABLE = 1002;
	public static int _RESULT_ADDNOTIZ = 1003;
	public static int _RESULT_SEARCH = 1004;
	public static int _RESULT_MOVETABLE = 1005;
	public static int _RESULT_SHOWTABLE = 1006;
	public static int _RESULT_PAYTABLE = 1007;
	public static int _RESULT_DIVIDETABLE = 1008;
	public static int _RESULT_SELECTMENU = 1009;
	public static int _RESULT_MOVEPRODUCT = 1010;
	public static int _RESULT_SELECTEXTRAS = 1020;
	public static String serialNumber = null;
	////////SİSTEM AYARLAR
	public static int orientation;
	public static boolean isKuverActive = false;
	public static boolean isKuverMecbur = false;
	public static boolean isMasaAdmin = false;
	public static boolean addAutoServiceCharge = true;
	public static double serviceChargeRate = 0;
	public static String country = "DE";
	public static boolean isSelectedPrinterPassive = false; 
	private static boolean numpadLayout = false;
	
	/**
	 * Fields are positional: indexes 0 to 14 must be present, while 15 to 21 are read only when
	 * the reply is long enough. A short reply or a bad field 11 throws inside the try, and the
	 * catch leaves earlier fields already assigned and later ones unchanged.
	 */
	public static void getSettings(){
		// This is read from local settings before the network call, so it is refreshed even when
		// the reply is null or the request throws.
		isSelectedPrinterPassive = SettingsDao.getBoolValue("PrinterSelectedPassive");
	    String ret;
		  try {
	    	   ret = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetSettings.getStrValue());
	    	   if (ret == null) return; 
	    	   if (ret != ""){
	    		   // String.split drops trailing empty fields, so a blank optional field at the
	    		   // end counts as absent and its default from the reset below stays.
	    		   String[] x = ret.split(";!;");
	    		   isGangAktif = x[0].contains("Aktif");
	    		   isPaymentActive = x[1].contains("Aktif");
	    		   isRabatActive = x[2].contains("Aktif");
	    		   isMasaGarsonKilidiAktif = x[3].contains("Aktif");
	    		   isGratisAktif = x[4].contains("Aktif");
	    		   isDiverseAktif = x[5].contains("Aktif");
	    		   isECCardActive = x[6].contains("Aktif");
	    		   isOhneBonAktif = x[7].contains("Aktif");
	    		   if (x[8].contains("RECHNUNG")){
	    			   aktifBon = 1;
	    		   }
	    		   else {
	    			   aktifBon = 0;
	    		   }
	    		   isHerUrunuAyiEkle = x[9].contains("Aktif");
	    		   isDiscountToday = x[10].contains("true");
	    		   // Only the first character is parsed: "1" or "1abc" gives 1. An empty or
	    		   // non-digit field throws, and the fields after it are skipped.
	    		   masaTasiSifre = Integer.parseInt(x[11].substring(0, 1));
	    		   isPacketActive = x[12].contains("Aktif");
	    		   firmaAdi = x[13];
	    		   firmaAdres = x[14];
	    		   if (x.length > 15){
	    			   firmaTel = x[15];
	    		   }
	    		   if (x.length > 16){
	    			   firmaTaxNumber = x[16];
	    		   }
	    		   // These fields are reset before the optional ones are read, so a shorter reply
	    		   // from the server yields these defaults rather than values left over from an
	    		   // earlier call.
	    		   isKuverActive = false; isKuverMecbur = false; isMasaTasimaAktif=true;country="DE";serviceChargeRate=0;addAutoServiceCharge=true;
	    		   if (x.length > 17){isKuverActive = x[17].contains("TRUE");}
	    		   if (x.length > 18){isKuverMecbur = x[18].contains("TRUE");}
	    		   if (x.length > 19){isMasaTasimaAktif = x[19].contains("Aktif");}
	    		   //ÜLKE
	    		   if (x.length > 20){country = x[20];}
	    		   //Servis ücreti
	    		   if (x.length > 21){
	    			   NumberFormat nf = NumberFormat.getNumberInstance();
	    			   // Parsed with '.' as the decimal point whatever the device locale, so "7.5"
	    			   // gives 7.5.
	    			   serviceChargeRate = StrToDouble(x[21]);
	    		   }
	    	   }
		    } catch (Exception e) {
		           e.printStackTrace();
		    }
	}
	/**
	 * Kills the app's own process directly, so activity lifecycle callbacks do not run before it
	 * ends.
	 */
	public static void closeApp(){
    	android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(1);		
	}
	
	
	public static int getProductSize() {
		return ProductSize;
	}
	

	public static int productButonSize=115,productFontSize=10;
	/**
	 * Codes 0 to 3 map to increasing button and font sizes, and any other code falls back to the
	 * same sizes as code 1. ProductSize still keeps the raw code: setProductSize(7) stores 7 but
	 * uses 150/12.
	 */
	public static void setProductSize(int mainButonSize) {
		ProductSize = mainButonSize;
		if (mainButonSize==0){productButonSize=100;productFontSize=10;}
		else if (mainButonSize==1){productButonSize=150;productFontSize=12;}
		else if (mainButonSize==2){productButonSize=200;productFontSize=14;}
		else if (mainButonSize==3){productButonSize=300;productFontSize=16;}	
		else{productButonSize=150;productFontSize=12;}
	}

	public static int getGroupSize() {
		return GroupSize;
	}

	

	public static int groupButonSize=115,groupFontSize=10;
	/**
	 * Uses the same mapping as setProductSize, applied to the group buttons. Until one of these
	 * setters runs, the buttons keep the initial 115/10 sizes.
	 */
	public static void setGroupSize(int groupSize) {
		GroupSize = groupSize;
		if (groupSize==0){groupButonSize=100;groupFontSize=10;}
		else if (groupSize==1){groupButonSize=150;groupFontSize=12;}
		else if (groupSize==2){groupButonSize=200;groupFontSize=14;}
		else if (groupSize==3){groupButonSize=300;groupFontSize=16;}	
		else{groupButonSize=150;groupFontSize=12;}
	}
	

		/**
		 * The separators are fixed, so "1,234.5" parses to 1234.5 on any locale.
		 * DecimalFormat.parse reads only a leading number, so "12.5kg" gives 12.5. Text with no
		 * leading number returns 0 after the stack trace is printed.
		 */
		public static double StrToDouble(String str){
			DecimalFormat quantityFormatter = new DecimalFormat();
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setDecimalSeparator('.');
			dfs.setGroupingSeparator(',');
			quantityFormatter.setDecimalFormatSymbols(dfs);
			double db = 0;
			try {
				db = quantityFormatter.parse(str).doubleValue();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			return db;
		}
		public static void setHostIp(String host){
			hostIP = host;
		}
		
		public static String getHostIp(){
			return hostIP;
		}
		
		public static void setPort(int port){
			hostPort = port;
		}
		
		public static int getPort(){
			return hostPort;
		}
		
		public static int getUserID(){
			return userID;
		}
		
		public static void setUserID(int id){
			userID = id;
		}
		
		public static String getUserName(){
			return userName;
		}
		
		public static void setUserName(String name){
			userName = name;
		}
		
		public static int getUserAuth(){
			return userAuth;
		}
		
		public static void setUserAuth(int auth){
			userAuth = auth;
		}
		public static void setIMEI(String imei){
			IMEI = imei;
		}
		public static String getIMEI(){
			return IMEI;
		}
		public static boolean getSearchActive(){
			return Util.getBoolean("search_active", true);
		}
		public static void setSearchActive(boolean value){
			Util.saveBoolean("search_active", value);
		}
		public static boolean getLocalAyriEkle(){
			return Util.getBoolean("ayri_ekle", true);
		}
		public static void setLocalAyriEkle(boolean value){
			Util.saveBoolean("ayri_ekle", value);
		}
		/**
		 * Any exception from the lookup, for example a missing network service, is logged and the
		 * method returns false. The toast is shown only when Wi-Fi is not connected and
		 * showMessage is true.
		 */
		public static boolean isConnectWiFiNetwork2(Context context, boolean showMessage) {
			boolean isNativaWifi = false;
			try {
				isNativaWifi = ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnected();
				if (!isNativaWifi && showMessage) {
					if (showMessage) {

						mesajGoster(context,
								context.getResources().getString(
										R.string.no_network_connection));

					}
				}
			} catch (Exception e) {
				Log.e("HATA", e.getMessage());
			}

			return isNativaWifi;
		} 
		
		private static void mesajGoster(Context context, String message) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		
		/**
		 * The same check as isConnectWiFiNetwork2, but exceptions from the lookup propagate to the
		 * caller.
		 */
		public static boolean isConnectWiFiNetwork(Context context,
				boolean showMessage) {
			boolean isNativaWifi = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

			if (!isNativaWifi) {
				if (showMessage) {

					mesajGoster(context,
							context.getResources().getString(
									R.string.no_network_connection));

				}
			}
			return isNativaWifi;
		} 
		
		/**
		 * Returns an empty list for a null or empty reply and null when the request throws, so
		 * callers have to handle both cases. Each ";!;"-separated piece of the reply becomes one
		 * entry, in order.
		 */
		public static ArrayList<String> getPrinterList() {
			ArrayList<String> retVal = new ArrayList<String>();
			try {
				String ret = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetPrinterList
						.getStrValue());

				if (ret != null && ret != "") {

					String slices[] = ret.split(";!;");
					for (String slice : slices) {
						retVal.add(slice);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				retVal = null;
			}
			return retVal;
		}
		/**
		 * Returns the index of the first map whose entry for key equals value, or -1 when the list
		 * is null or nothing matches. TextUtils.equals treats two nulls as equal, so a null value
		 * matches the first map that lacks the key.
		 */
		public static int getListIndex(ArrayList<HashMap<String, String>> liste, String key, String value)
		{
		       if (liste==null)
		           return -1;
		       for(int i =0 ; i < liste.size();i++ )
		       {
		               if (TextUtils.equals(liste.get(i).get(key), value))
		                   return i;
		       }
		       return -1;
		}
		
		public static String getDemosifre(){
			return demoSifre;
		}
		
		public static boolean isDemo() {
			return demo;
		}
		public static void setDemo(boolean demo) {
			Dao.demo = demo;
		}
		public static boolean isNumpadLayout() {
			return numpadLayout;
		}
		public static void setNumpadLayout(boolean numpadLayout) {
			Dao.numpadLayout = numpadLayout;
		}
		/**
		 * getSettings sets this to true before it reads optional field 19, so it stays true when
		 * the reply has 19 or fewer fields.
		 */
		public static boolean isMasaTasimaAktif = true;
		
}
