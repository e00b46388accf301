/*
 * Refreshes the app's local tables from the server, one method per list. Each method builds a
 * request from a SocketDao.ServerCommand string, ";!;" and Dao.serialNumber, and sends it with
 * SocketDao.sendMessage. It splits the reply into records on ";SON;" and each record into fields
 * on ";!;", read by position, then saves each parsed object through the matching DAO. Every method
 * except menuleriGuncelle first clears its table through that DAO. Seven methods page through
 * longer lists by adding a page size and a running count to the request, looping until the reply
 * is empty or a fault or error marker.
 */
package com.pelrara.waiter.dao;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.pelrara.waiter.classes.Birim;
import com.pelrara.waiter.classes.Cesni;
import com.pelrara.waiter.classes.HappyHour;
import com.pelrara.waiter.classes.HappyHourFiyat;
import com.pelrara.waiter.classes.Indirim;
import com.pelrara.waiter.classes.Masa;
import com.pelrara.waiter.classes.Plattform;
import com.pelrara.waiter.classes.Urun;
import com.pelrara.waiter.classes.UrunCesni;
import com.pelrara.waiter.classes.UrunFiyat;
import com.pelrara.waiter.classes.UrunGrup;
import com.pelrara.waiter.classes.UrunTur;
import com.pelrara.waiter.classes.VergisizUrun;

import java.io.IOException;
import java.sql.Time;

/**
 * Holds only static methods and no fields. Every method catches Exception around its work, so
 * callers never see a failure. Afterwards a table may be empty, partly filled or unchanged,
 * depending on where the method stopped.
 */
public class UpdateDatabaseDao {
	
	/**
	 * Clears the table only after a reply that is not null, empty or SocketDao._RETURNFAULT, so a
	 * failed request keeps the old rows. A record whose id or order field does not parse jumps to
	 * the outer catch, which ends the loop. Records saved before it stay, and the rest are
	 * dropped.
	 */
	public static void urunGrupGuncelle(){
		try {
			
			String gidenMesaj = SocketDao.ServerCommand.cmdGetProductGroups.getStrValue() + ";!;" + Dao.serialNumber;
			String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
			
			if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){
				
				UrunGrupDao.deleteAll();
				String[] tempGelenMesaj = gelenMesaj.split(";SON;");
				for(String urunGrupStr : tempGelenMesaj){
					String[] urunGrupDetailStr = urunGrupStr.split(";!;");
					UrunGrup urunGrup = new UrunGrup();
					// Fields 0 to 2 are always read, so a record with fewer than three fields also
					// reaches the outer catch.
					urunGrup.setId(Integer.parseInt(urunGrupDetailStr[0]));
					urunGrup.setGrupSira(Integer.parseInt(urunGrupDetailStr[1]));
					urunGrup.setGrupAdi(urunGrupDetailStr[2]);
					Log.e("UrunGrupAdi", urunGrupDetailStr[2]);
					try {
						// A record with only the three base fields, such as "5;!;2;!;name", sets
						// only id 5, order 2 and the name. Longer records must carry fields up to
						// index 8.
						if(urunGrupDetailStr.length > 3){
							urunGrup.setMonitorId(Integer.parseInt(urunGrupDetailStr[3]));
							urunGrup.setZeminrenk(urunGrupDetailStr[4]);
							urunGrup.setYazirenk(urunGrupDetailStr[5]);
							urunGrup.setYaziboyut(Integer.parseInt(urunGrupDetailStr[6]));
							urunGrup.setBold(Integer.parseInt(urunGrupDetailStr[7]));
							urunGrup.setActive(Integer.parseInt(urunGrupDetailStr[8]));
							// Field 9 is optional. It becomes 0 when absent or not an integer,
							// without affecting the fields already set.
							try {
								urunGrup.setGanggrp(Integer.parseInt(urunGrupDetailStr[9]));
								
							} catch (Exception e) {
								urunGrup.setGanggrp(0);
							}
							
							
						}
						
					} catch (Exception e) {
						// incomplete group records are still treated as active
						urunGrup.setActive(1);
					}
					
					
					UrunGrupDao.save2(urunGrup);
				}
			}
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
/**
 * Downloads the list in pages of 200 and writes every page through one SQLiteDatabase transaction,
 * which is handed to UrunDao.save2. UrunDao.deleteAll runs before the first request, so a first
 * request that fails leaves the table empty.
 */
public static void urunListesiGuncelle(){
	
	SQLiteDatabase db = db = new Database().getWritableDatabase();
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdGetProducts.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + "200" + ";!;" + "0";
		UrunDao.deleteAll();
		int x = 0;

		// The transaction spans every page. Rows only become visible through this connection's
		// commit in the finally block.
		db.beginTransaction();
		// products are fetched in pages of 200 until the server returns an empty answer or the request fails
		while(true){
			// x is the running count sent as the last field. It starts at 0 and grows by 200 after
			// each page, giving requests ending in ";!;0", ";!;200", ";!;400" and so on.
			gidenMesaj = SocketDao.ServerCommand.cmdGetProducts.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + "200" + ";!;" + x;
			String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
			
			if(!gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT) && !gelenMesaj.equals(SocketDao._ERROR)){
				String[] tempGelenMesaj = gelenMesaj.split(";SON;");
				
				for(String urunStr : tempGelenMesaj){
					String[] urunDetailStr = urunStr.split(";!;");
					Urun urun = new Urun();
					// Each record has its own try, so a short or non-numeric record is logged and
					// skipped while the page continues. A record needs at least 16 fields, indexes
					// 0 to 15.
					try {
						

						if(urunDetailStr[4].equals("Fries")){
							Log.e("Aranan","ARanan urun bulundu");
						}

						urun.setId(Integer.parseInt(urunDetailStr[0]));
						urun.setGrupId(Integer.parseInt(urunDetailStr[1]));
						urun.setUrunSira(Integer.parseInt(urunDetailStr[2]));
						urun.setUrunKodu(urunDetailStr[3]);
						urun.setUrunAdi(urunDetailStr[4]);
						urun.setUrunTurId(Integer.parseInt(urunDetailStr[5]));
						urun.setDepozitoId(Integer.parseInt(urunDetailStr[6]));
						urun.setBirimId(Integer.parseInt(urunDetailStr[7]));
						urun.setFiyatSor(Integer.parseInt(urunDetailStr[8]));
						urun.setZeminrenk(urunDetailStr[9]);
						urun.setYazirenk(urunDetailStr[10]);
						urun.setYaziboyut(Integer.parseInt(urunDetailStr[11]));
						urun.setBold(Integer.parseInt(urunDetailStr[12]));
						urun.setMenu(Integer.parseInt(urunDetailStr[13]));
						urun.setBasitmenu(Integer.parseInt(urunDetailStr[14]));
						urun.setAutoselectextras(Integer.parseInt(urunDetailStr[15]));
						if(urun.getUrunAdi().contains("MOKA")){
							Log.d("test", "urunListesiGuncelle: ");
						}
						UrunDao.save2(db, urun);

						

					} catch (Exception e) {
						Log.e("urunListesiGuncelle: ", e.toString());
					}
					
				
				}
			
			} else{
				// Returning from inside the try still runs the finally block, which commits and
				// closes the database.
				return;
			}
			
			x+=200;
		}
		
		
		
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		// The transaction is marked successful on every path, including after a caught exception.
		// Pages saved before a failure are therefore kept.
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
}

/**
 * Same paging pattern as urunListesiGuncelle, with pages of 100 saved through UrunFiyatDao.save2
 * in one transaction. The table is cleared before the first request.
 */
public static void urunFiyatlariniGuncelle(){
	
	SQLiteDatabase db = db = new Database().getWritableDatabase();
	
	try {
		
		UrunFiyatDao.deleteAll();
		char decSymbol = Dao.getDecimalSymbol();
		int x = 0;
		db.beginTransaction();
		while(true){
			String gidenMesaj = SocketDao.ServerCommand.cmdGetProductPrices.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + x;
			String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
			
			if(!gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT) && !gelenMesaj.equals(SocketDao._ERROR)){
				// The count is raised before the page is parsed. The next request asks for the
				// following page even if this one later fails part way.
				x+=100;
				String[] tempMesaj = gelenMesaj.split(";SON;");
				for(String urunfiyatStr : tempMesaj){
					String[] tempUrunFiyatStr = urunfiyatStr.split(";!;");
					UrunFiyat urunFiyat = new UrunFiyat();
					// The product id and order fields sit outside any inner try. A bad value here
					// ends the whole refresh through the outer catch, and the finally block keeps
					// what was saved.
					urunFiyat.setUrunId(Integer.parseInt(tempUrunFiyatStr[0]));
					urunFiyat.setFiyatSira(Integer.parseInt(tempUrunFiyatStr[1]));
					// A price that fails to parse is only printed. The record is still saved with
					// its price left at whatever UrunFiyat holds by default.
					try {
						tempUrunFiyatStr[2].replace('.',decSymbol);
						urunFiyat.setFiyat(Double.parseDouble(tempUrunFiyatStr[2]));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The description is taken only when the record has exactly four fields. With
					// three fields, or with five or more, it stays unset.
					if(tempUrunFiyatStr.length == 4){
						
						urunFiyat.setAciklama(tempUrunFiyatStr[3]);
					}
					
					UrunFiyatDao.save2(db, urunFiyat);
				}
			}
			else{
				return;
			}
			
		}
		
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	
}

/**
 * Pages through the list in steps of 100 inside one transaction, after clearing the table through
 * UrunCesniDao. Each record needs eight fields: two ids, an integer flag and five prices.
 */
public static void urunCesniListesiniGuncelle(){
	SQLiteDatabase db = db = new Database().getWritableDatabase();
	try {
		int x = 0;
		UrunCesniDao.deleteAll();

		String gidenMesaj = SocketDao.ServerCommand.cmdGetProductsIngredients.getStrValue();
		gidenMesaj += ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + "0";
		
		char decSymbol = Dao.getDecimalSymbol();
		db.beginTransaction();
		while(true){
			gidenMesaj = SocketDao.ServerCommand.cmdGetProductsIngredients.getStrValue();
			gidenMesaj += ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + x;
			
			String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
			// Ends the loop, and through finally commits, on an empty reply or either marker. A
			// null reply instead throws here and reaches the outer catch.
			if(gelenMesaj.contentEquals("") || gelenMesaj.equals(SocketDao._RETURNFAULT) || gelenMesaj.equals(SocketDao._ERROR)){
				return;
			}
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			
			for(int i=0;i<tempGelenMesajStr.length;i++){
				try {
					String[] tempUrunCesniStr = tempGelenMesajStr[i].split(";!;");
					UrunCesni urunCesni = new UrunCesni();
					urunCesni.setUrunId(Integer.parseInt(tempUrunCesniStr[0]));
					urunCesni.setCesniId(Integer.parseInt(tempUrunCesniStr[1]));
					urunCesni.setOrjFiyatKullan(Integer.parseInt(tempUrunCesniStr[2]));
					// The save is inside the price try. A record with any unparsable or missing
					// price among fields 3 to 7 is printed and not stored at all.
					try {
						tempUrunCesniStr[3].replace('.',decSymbol);
						tempUrunCesniStr[4].replace('.',decSymbol);
						tempUrunCesniStr[5].replace('.',decSymbol);
						tempUrunCesniStr[6].replace('.',decSymbol);
						tempUrunCesniStr[7].replace('.',decSymbol);
						urunCesni.setFiyat1(Double.parseDouble(tempUrunCesniStr[3]));
						urunCesni.setFiyat2(Double.parseDouble(tempUrunCesniStr[4]));
						urunCesni.setFiyat3(Double.parseDouble(tempUrunCesniStr[5]));
						urunCesni.setFiyat4(Double.parseDouble(tempUrunCesniStr[6]));
						urunCesni.setFiyat5(Double.parseDouble(tempUrunCesniStr[7]));
						
						UrunCesniDao.save2(db, urunCesni);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			x+=100;
			
		}
		
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
}

/**
 * Reuses UrunGrup to carry the groups and saves them with CesniGrupDao, clearing that table only
 * after a usable reply. There is no per-record try, so one bad record stops the rest of the list.
 */
public static void cesniGrupGuncelle() {
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdGetIngredientGroups.getStrValue() + ";!;" + Dao.serialNumber;
		String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
		
		if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){
			
			CesniGrupDao.deleteAll();
			String[] tempGelenMesaj = gelenMesaj.split(";SON;");
			for(String urunGrupStr : tempGelenMesaj){
				String[] urunGrupDetailStr = urunGrupStr.split(";!;");
				UrunGrup urunGrup = new UrunGrup();
				urunGrup.setId(Integer.parseInt(urunGrupDetailStr[0]));
				urunGrup.setGrupSira(Integer.parseInt(urunGrupDetailStr[1]));
				urunGrup.setGrupAdi(urunGrupDetailStr[2]);
				// These records carry no monitor field. The monitor id is fixed at -1, and the
				// colour and size fields sit one index lower than in urunGrupGuncelle.
				urunGrup.setMonitorId(-1);
				urunGrup.setZeminrenk(urunGrupDetailStr[3]);
				urunGrup.setYazirenk(urunGrupDetailStr[4]);
				urunGrup.setYaziboyut(Integer.parseInt(urunGrupDetailStr[5]));
				urunGrup.setBold(Integer.parseInt(urunGrupDetailStr[6]));
				CesniGrupDao.save2(urunGrup);
			}
		}
				
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Pages through the list in steps of 100 inside one transaction, after clearing it through
 * CesniDao. Records are not wrapped in their own try, so any bad record ends the whole refresh at
 * the outer catch. The finally block still commits every record saved before it.
 */
public static void cesniListesiGuncelle() {
	SQLiteDatabase db = db = new Database().getWritableDatabase();
	try {
		int x = 0;
		String gidenMesaj = SocketDao.ServerCommand.cmdGetIngredients.getStrValue();
		gidenMesaj += ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + "0";

		CesniDao.deleteAll();

		db.beginTransaction();
		long beforeTime = System.currentTimeMillis();
		while(true){
			gidenMesaj = SocketDao.ServerCommand.cmdGetIngredients.getStrValue();
			gidenMesaj += ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + x;
			String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
			if(gelenMesaj.equals("") || gelenMesaj.equals(SocketDao._RETURNFAULT) || gelenMesaj.equals(SocketDao._ERROR)){
				return;
			}
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			
			for(int i=0;i<tempGelenMesajStr.length;i++){
					String[] tempUrunCesniStr = tempGelenMesajStr[i].split(";!;");
					Cesni cesni = new Cesni();
					cesni.setId(Integer.parseInt(tempUrunCesniStr[0]));
					cesni.setGrupId(Integer.parseInt(tempUrunCesniStr[1]));
					cesni.setUrunSira(Integer.parseInt(tempUrunCesniStr[2]));
					// An empty code field leaves the code unset rather than storing an empty
					// string.
					if(!tempUrunCesniStr[3].equals(""))
						cesni.setUrunKodu(tempUrunCesniStr[3]);
					// The empty check comes first because TextUtils.isDigitsOnly returns true for
					// "", and Integer.parseInt("") would throw. "12" becomes 12, while "-1" or
					// text is left unset. Fields 7 and 8 must exist, so a record needs at least
					// nine fields.
					if(!tempUrunCesniStr[7].equals(""))
						if(TextUtils.isDigitsOnly(tempUrunCesniStr[7])){
							cesni.setYaziboyut(Integer.parseInt(tempUrunCesniStr[7]));
							
						}
					if(!tempUrunCesniStr[8].equals(""))
						if(TextUtils.isDigitsOnly(tempUrunCesniStr[8])){
							cesni.setBold(Integer.parseInt(tempUrunCesniStr[8]));
							
						}
					cesni.setUrunAdi(tempUrunCesniStr[4]);
					cesni.setZeminrenk(tempUrunCesniStr[5]);
					cesni.setYazirenk(tempUrunCesniStr[6]);
					

					CesniDao.save2(db, cesni);
					// Logs whole seconds since the loop began, after every record. The division
					// truncates, so 2500 ms prints as 2.
					Log.e("testtest", "toplam sure -> " + (System.currentTimeMillis() - beforeTime) / 1000 + " saniye");
			}
			x+=100;
		}
		
		
		
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	
}


/**
 * Same paging and transaction pattern as cesniListesiGuncelle, but records go into UrunFiyat
 * objects saved through CesniFiyatDao. The table is cleared before the first request.
 */
public static void cesniFiyatlariniGuncelle() {
	SQLiteDatabase db = db = new Database().getWritableDatabase();
	
	try {
		int x = 0;
		String gidenMesaj = SocketDao.ServerCommand.cmdGetIngredienPrices.getStrValue();
		gidenMesaj += ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + "0";

		CesniFiyatDao.deleteAll();
		char decSymbol = Dao.getDecimalSymbol();
		db.beginTransaction();
		
		while(true){
			gidenMesaj = SocketDao.ServerCommand.cmdGetIngredienPrices.getStrValue();
			gidenMesaj += ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + x;
			String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
			if(gelenMesaj.contentEquals("") || gelenMesaj.equals(SocketDao._RETURNFAULT) || gelenMesaj.equals(SocketDao._ERROR)){
				return;
			}
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			
			for(int i=0;i<tempGelenMesajStr.length;i++){
				// The whole record is inside the try. A bad id, order or price skips that record
				// only, unlike urunFiyatlariniGuncelle, which saves a record even when its price
				// fails.
				try {
					String[] tempUrunFiyatStr = tempGelenMesajStr[i].split(";!;");
					UrunFiyat cesniFiyat = new UrunFiyat();
					cesniFiyat.setUrunId(Integer.parseInt(tempUrunFiyatStr[0]));
					cesniFiyat.setFiyatSira(Integer.parseInt(tempUrunFiyatStr[1]));
					tempUrunFiyatStr[2].replace('.',decSymbol);
					
					cesniFiyat.setFiyat(Double.parseDouble(tempUrunFiyatStr[2]));
					
					// As with product prices, the description is read only from exactly four-field
					// records.
					if(tempUrunFiyatStr.length == 4){
						cesniFiyat.setAciklama(tempUrunFiyatStr[3]);
					}
					CesniFiyatDao.save2(db, cesniFiyat);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
			x += 100;
		}
		
		
		
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

}



/**
 * Clears the table only after a usable reply, then parses five fields per record: id, name, two
 * doubles and an integer. A failing record is logged and skipped, and the rest still load.
 */
public static void urunTurListesiniGuncelle(){
	
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdGetProductTypes.getStrValue() + ";!;" + Dao.serialNumber;
		String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
		
		if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){
			
			UrunTurDao.deleteAll();
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			
			for(int i=0;i<tempGelenMesajStr.length;i++){
				try {
					String[] tempUrunTurDetailStr = tempGelenMesajStr[i].split(";!;");
					UrunTur urunTur = new UrunTur();
					urunTur.setId(Integer.parseInt(tempUrunTurDetailStr[0]));
					urunTur.setTurAdi(tempUrunTurDetailStr[1]);
					// The two tax values are parsed with Double.parseDouble as sent, so they must
					// use '.' as the decimal mark.
					urunTur.setIcVergi(Double.parseDouble(tempUrunTurDetailStr[2]));
					urunTur.setDisVergi(Double.parseDouble(tempUrunTurDetailStr[3]));
					urunTur.setGang(Integer.parseInt(tempUrunTurDetailStr[4]));

					
					UrunTurDao.save2(urunTur);
				} catch (Exception e) {
					Log.e("HATA","Sanirsam urunde bir sorun var");
				}
			}
		}
				
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Single-request refresh with three fields per record: id, name and an integer flag. With no
 * per-record try, a bad record stops the loop and leaves the records saved so far.
 */
public static void birimListesiniGuncelle(){
	
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdGetUnits.getStrValue() + ";!;" + Dao.serialNumber;
		String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
		
		if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){
			
			BirimDao.deleteAll();
			String[] tempGelenMesaj = gelenMesaj.split(";SON;");
			for(String birimStr : tempGelenMesaj){
				String[] birimDetailStr = birimStr.split(";!;");
				Birim birim = new Birim();
				birim.setId(Integer.parseInt(birimDetailStr[0]));
				birim.setBirimAdi(birimDetailStr[1]);
				birim.setMiktarSor(Integer.parseInt(birimDetailStr[2]));
				
				BirimDao.save2(birim);
			}
		}
				
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Clears the table after a usable reply, then saves all records through one transaction on its own
 * SQLiteDatabase, which PlattformDao.save2 uses.
 */
public static void plattformGuncelle() throws IOException{
	

	SQLiteDatabase db = db = new Database().getWritableDatabase();
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdGetPlattforms.getStrValue() + ";!;" + Dao.serialNumber;
		String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
		
		if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){
			
			PlattformDao.deleteAll();
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			// The transaction begins after deleteAll and covers only the saves. On the normal path
			// it is committed and ended inside this branch.
			db.beginTransaction();
			for(int i=0;i<tempGelenMesajStr.length;i++){
				String[] plattformDetailStr = tempGelenMesajStr[i].split(";!;");
				Plattform plattform = new Plattform();
				plattform.setId(Integer.parseInt(plattformDetailStr[0]));
				plattform.setSira(Integer.parseInt(plattformDetailStr[1]));
				plattform.setAciklama(plattformDetailStr[2]);
				
				PlattformDao.save2(db, plattform);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			
		}
				
	} catch (Exception e) {
		e.printStackTrace();
		// A record that fails to parse lands here. The open transaction is marked successful and
		// ended, so the records saved before it are kept.
		db.setTransactionSuccessful();
		db.endTransaction();
		
	} finally {
		
		// The database is closed on every path, including when the reply was unusable and no
		// transaction was started.
		db.close();
	}
	
}

/**
 * Single-request refresh with a per-record try, so bad records are logged and skipped. Note the
 * field order: id at index 0, plattform id at index 1, name at index 2.
 */
public static void masaGuncelle(){
	
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdGetAllTables.getStrValue() + ";!;" + Dao.serialNumber;
		String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
		
		if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){
			
			MasaDao.deleteAll();
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			for(int i=0;i<tempGelenMesajStr.length;i++){
				try {
					String[] masaDetailStr = tempGelenMesajStr[i].split(";!;");
					Masa masa = new Masa();
					// The stored order is the record's 0-based position in the reply. The third
					// record gets 2, and a skipped record still uses up its number.
					masa.setMasaSira(i);
					masa.setId(Integer.parseInt(masaDetailStr[0]));
					masa.setMasaAdi(masaDetailStr[2]);
					masa.setPltId(Integer.parseInt(masaDetailStr[1]));
							
					MasaDao.save(masa);
				} catch (Exception e) {
					Log.e("HATA","Sanirsam harmlos");
				}
			}
		}
				
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Saves each record as an integer id from field 0 and a text from field 1 through MonitorDao.save.
 * The first bad record ends the loop.
 */
public static void monitorListesiGuncelle(){
	
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdGetMonitors.getStrValue() + ";!;" + Dao.serialNumber;
		String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
		
		if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){
			
			MonitorDao.deleteAll();
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			for(int i=0;i<tempGelenMesajStr.length;i++){
				String[] monitorDetailStr = tempGelenMesajStr[i].split(";!;");
				MonitorDao.save(Integer.parseInt(monitorDetailStr[0]), monitorDetailStr[1]);
			}
		}
				
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Replaces the happy-hour definitions stored through UrunFiyatDao after a usable reply. Each
 * record needs twelve fields: id, text, two times, seven day flags and an integer type.
 */
public static void happyHoursGuncelle(){
	
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdHappyhours.getStrValue() + ";!;" + Dao.serialNumber;
		String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
		
		if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){
			
			UrunFiyatDao.deleteAllHappyHours();
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			
			for(int i=0;i<tempGelenMesajStr.length;i++){
				String[] happyhoursDetailStr = tempGelenMesajStr[i].split(";!;");
				HappyHour happyhour = new HappyHour();
				happyhour.setId(Integer.parseInt(happyhoursDetailStr[0]));
				happyhour.setAciklama(happyhoursDetailStr[1]);
				
				// The server sends times as "hh:mm", and Time.valueOf requires "hh:mm:ss", so
				// ":00" is appended. The stored value is milliseconds from the epoch in the
				// device's default time zone. With UTC, "14:30" becomes "14:30:00" and 52200000.
				happyhour.setVon_time(Time.valueOf(happyhoursDetailStr[2] + ":00").getTime());
				happyhour.setBis_time(Time.valueOf(happyhoursDetailStr[3] + ":00").getTime());
				
				// The seven day flags go to gun0 to gun6 in field order 4 to 10. A non-integer
				// flag throws and ends the loop.
				happyhour.setGun0(Integer.parseInt(happyhoursDetailStr[4]));
				happyhour.setGun1(Integer.parseInt(happyhoursDetailStr[5]));
				happyhour.setGun2(Integer.parseInt(happyhoursDetailStr[6]));
				happyhour.setGun3(Integer.parseInt(happyhoursDetailStr[7]));
				happyhour.setGun4(Integer.parseInt(happyhoursDetailStr[8]));
				happyhour.setGun5(Integer.parseInt(happyhoursDetailStr[9]));
				happyhour.setGun6(Integer.parseInt(happyhoursDetailStr[10]));
				happyhour.setTip(Integer.parseInt(happyhoursDetailStr[11]));
				
				UrunFiyatDao.save(happyhour);
			}
		}
				
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Pages in steps of 100 without a transaction, so each UrunFiyatDao.save call stands alone. Old
 * rows are cleared before the first request. Fields are id, happy-hour id, product id, order and
 * price at index 4.
 */
public static void happyHoursFiyatGuncelle(){

	try {
		int x = 0;
		String gidenMesaj = SocketDao.ServerCommand.cmdHappyHoursFiyat.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + "0";
		UrunFiyatDao.deleteAllHappyHourFiyat();
		char decSymbol = Dao.getDecimalSymbol();
		while(true){
			gidenMesaj = SocketDao.ServerCommand.cmdHappyHoursFiyat.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + x;
			String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
			// Also ends the loop when the page after the last full one comes back empty.
			if(gelenMesaj.contentEquals("") || gelenMesaj.equals(SocketDao._RETURNFAULT) || gelenMesaj.equals(SocketDao._ERROR)){
				return;
			}
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			
			for(int i=0;i<tempGelenMesajStr.length;i++){
				try {
					String[] tempUrunFiyatStr = tempGelenMesajStr[i].split(";!;");
					HappyHourFiyat hhfiyat = new HappyHourFiyat();
					hhfiyat.setId(Integer.parseInt(tempUrunFiyatStr[0]));
					hhfiyat.setHappyid(Integer.parseInt(tempUrunFiyatStr[1]));
					hhfiyat.setUrunid(Integer.parseInt(tempUrunFiyatStr[2]));
					hhfiyat.setFiyatsira(Integer.parseInt(tempUrunFiyatStr[3]));
					tempUrunFiyatStr[2].replace('.',decSymbol);
					hhfiyat.setFiyat(Double.parseDouble(tempUrunFiyatStr[4]));
					
					UrunFiyatDao.save(hhfiyat);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			x += 100;
		}
		
		
		
	} catch (Exception e) {
		e.printStackTrace();
	}

}


/**
 * Same paging pattern as happyHoursFiyatGuncelle, with no transaction and a per-record try. Fields
 * are id, day, product id, size order and the discount value at index 4.
 */
public static void indirimGuncelle(){

	try {
		int x = 0;
		String gidenMesaj = SocketDao.ServerCommand.cmdDaylyDiscount.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + "0";
		UrunFiyatDao.deleteAllIndirim();
		char decSymbol = Dao.getDecimalSymbol();
		while(true){
			gidenMesaj = SocketDao.ServerCommand.cmdDaylyDiscount.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + "100" + ";!;" + x;
			String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
			if(gelenMesaj.contentEquals("") || gelenMesaj.equals(SocketDao._RETURNFAULT) || gelenMesaj.equals(SocketDao._ERROR)){
				return;
			}
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			
			for(int i=0;i<tempGelenMesajStr.length;i++){
				try {
					String[] tempUrunFiyatStr = tempGelenMesajStr[i].split(";!;");
					Indirim indirim = new Indirim();
					indirim.setId(Integer.parseInt(tempUrunFiyatStr[0]));
					indirim.setGun(Integer.parseInt(tempUrunFiyatStr[1]));
					indirim.setUrunid(Integer.parseInt(tempUrunFiyatStr[2]));
					indirim.setBoyutsira(Integer.parseInt(tempUrunFiyatStr[3]));
					tempUrunFiyatStr[2].replace('.',decSymbol);
					indirim.setIndirim(Double.parseDouble(tempUrunFiyatStr[4]));
					
					UrunFiyatDao.save(indirim);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			x += 100;
		}
		
		
		
	} catch (Exception e) {
		e.printStackTrace();
	}

}

/**
 * Single-request refresh of four-field records: id, order, name and a price at index 3, parsed
 * with Double.parseDouble. The first bad record ends the loop.
 */
public static void vergisizUrunGuncelle(){
	
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdGetAllVergisizurunler.getStrValue() + ";!;" + Dao.serialNumber;
		String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
		
		if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){

			VergisizUrunlerDao.deleteAll();
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			char decSymbol = Dao.getDecimalSymbol();
			for(int i=0;i<tempGelenMesajStr.length;i++){
				String[] happyhoursDetailStr = tempGelenMesajStr[i].split(";!;");
				VergisizUrun vergisizUrun = new VergisizUrun();
				vergisizUrun.setId(Integer.parseInt(happyhoursDetailStr[0]));
				vergisizUrun.setSira(Integer.parseInt(happyhoursDetailStr[1]));
				vergisizUrun.setUrunadi(happyhoursDetailStr[2]);
				happyhoursDetailStr[2].replace('.',decSymbol);
				vergisizUrun.setFiyat(Double.parseDouble(happyhoursDetailStr[3]));

				VergisizUrunlerDao.save(vergisizUrun);
			}
		}

	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Unlike every other method here, nothing is cleared first. Each record's eight fields go straight
 * to UrunDao.saveMenuDetay2: integers at indexes 0 to 3 and 5 to 7, and a double at index 4. The
 * first record that fails to parse stops the rest.
 */
public static void menuleriGuncelle(){
	
	try {
		String gidenMesaj = SocketDao.ServerCommand.cmdGetAllMenuDetails.getStrValue() + ";!;" + Dao.serialNumber;
		String gelenMesaj = SocketDao.sendMessage(gidenMesaj);
		
		if(gelenMesaj != null && !gelenMesaj.equals("") && !gelenMesaj.equals(SocketDao._RETURNFAULT)){
			
			String[] tempGelenMesajStr = gelenMesaj.split(";SON;");
			char decSymbol = Dao.getDecimalSymbol();
			for(int i=0;i<tempGelenMesajStr.length;i++){
				String[] menuDetailStr = tempGelenMesajStr[i].split(";!;");
				menuDetailStr[4].replace('.',decSymbol);
				UrunDao.saveMenuDetay2(Integer.parseInt(menuDetailStr[0]),Integer.parseInt(menuDetailStr[1]),Integer.parseInt(menuDetailStr[2])
									,Integer.parseInt(menuDetailStr[3]),Double.parseDouble(menuDetailStr[4]),Integer.parseInt(menuDetailStr[5]),
									Integer.parseInt(menuDetailStr[6]),Integer.parseInt(menuDetailStr[7]));
			}
		}
				
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

}
