/*
 * Shows a table's current receipt: firm name and address, waiter, date, order lines and total. It
 * also offers pay, divided pay, table move, next course and interim print actions, each shown or
 * hidden by global Dao flags and by whether this user may work on the table. Pay, divide and move
 * start child activities for a result. onActivityResult re-enables their buttons and, when any of
 * the three succeeds, unlocks the table and finishes with RESULT_OK. Leaving through back or
 * destroy unlocks the table and calls SiparisDao.deleteAll(false).
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.waiter.R;
import com.pelrara.waiter.adapters.ListAdapter_OrderList_Show;
import com.pelrara.waiter.adapters.SpinnerAdapter;
import com.pelrara.waiter.classes.MasaKullanici;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.MasaDao;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ShowTableOrdersActivity extends Activity implements OnClickListener {
	/**
	 * Outcome of the table-move password check, written by masaTasiSifreSor and by its dialog
	 * callbacks.
	 */
	public boolean gSifreResult = false;
	private ImageButton btClose, btPay, btDividePay, btTableMove, btnZwischenSumme, btNextGang;
	private Spinner cmbPrinters;
	private ArrayList<String> gPrinterList;
	private LinearLayout lyOrderList_list;
	private TextView tv1,tv2,tv3,tv5,tv6,tv7;
	/**
	 * Comes from the "tableId" extra; a negative id hides divided pay and table move.
	 */
	public int gTableId;
	/**
	 * Order rows as maps keyed "id", "tip", "urunadi" and the adapter columns; the context menu
	 * reads them by list position.
	 */
	private List<HashMap<String, String>> gOrderList = null;
	private ListView lvOrderList;
	private double gSum = 0;
	private String gTableName;
	/**
	 * The next-course button is shown only when this flag from the "isMasa" extra is true.
	 */
	public boolean gIsMasa;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_orderlist);
		// Allows the network-backed Dao calls below to run on the UI thread without StrictMode
		// rejecting them.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));
		getActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.receipt) + "</font>"));

		Bundle bundle = getIntent().getExtras();
		gTableId = bundle.getInt("tableId");
		gIsMasa = bundle.getBoolean("isMasa");
		gTableName = "";
		TextView lblTableName = (TextView) this.findViewById(R.id.lblOrderListTableName);
		if (bundle.containsKey("tableName")) {
			gTableName = bundle.getString("tableName");
			// Names containing "KUNDE" are shown as they are; any other name gets the table label
			// in front.
			if (!bundle.getString("tableName").contains("KUNDE")) {
				lblTableName.setText(getString(R.string.table) + ": " + gTableName);
			} else {
					lblTableName.setText(gTableName);
			}
		}
		// Without Wi-Fi the activity closes before any button, printer list or order list is set
		// up.
		if (!Dao.isConnectWiFiNetwork(this, true)) {
			this.finish();
			return;
		}

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		btClose = (ImageButton) findViewById(R.id.btOrderShow_Close);
		btPay = (ImageButton) findViewById(R.id.btOrderShow_Pay);
		btNextGang = (ImageButton) findViewById(R.id.btOrderShow_NextGang);
		btDividePay = (ImageButton) findViewById(R.id.btOrderShow_DividePayment);
		btTableMove = (ImageButton) findViewById(R.id.btOrderShow_TableMove);
		btnZwischenSumme = (ImageButton) findViewById(R.id.btnZwischenSumme);
		lyOrderList_list = (LinearLayout) findViewById(R.id.lyOrderList_list);
		TextView lblEkranDon = (TextView) findViewById(R.id.lblOrderListdipnot);
		cmbPrinters = (Spinner) this.findViewById(R.id.cmb_ordershow_printer);

		TextView lblFirmaAdi = (TextView) findViewById(R.id.lblOrderListFirmaAdi);
		TextView lblFirmaAdres = (TextView) findViewById(R.id.lblOrderListFirmaAdres);
		TextView lblDate = (TextView) findViewById(R.id.lblOrderListDate);
		TextView lblUser = (TextView) findViewById(R.id.lblOrderListUser);
		lblFirmaAdi.setText(Dao.firmaAdi);
		lblFirmaAdres.setText(Dao.firmaAdres);
		lblDate.setText(DateFormat.getDateTimeInstance().format(new Date()));

		lblUser.setText(getString(R.string.waiter) + ": " + Dao.getUserName());
		tv1=(TextView) findViewById(R.id.tv1);
		tv2=(TextView) findViewById(R.id.tv2);
		tv3=(TextView) findViewById(R.id.tv3);
		tv5=(TextView) findViewById(R.id.tv5);
		tv6=(TextView) findViewById(R.id.tv6);
		tv7=(TextView) findViewById(R.id.tv7);

		gPrinterList = Dao.getPrinterList();
		if (gPrinterList != null) {
			// Puts "Default" first in the spinner, so it is the printer name sent when the user
			// picks nothing else.
			gPrinterList.add(0, "Default");
			cmbPrinters.setAdapter(new SpinnerAdapter(this, gPrinterList));
		}

		btClose.setOnClickListener(this);

		// Tapping the footnote flips the receipt view upside down
		lblEkranDon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ekraniCevir();

			}
		});

		// Action buttons get listeners only when this user may work on the table; otherwise the
		// buttons and their labels are hidden. The checks after this block only hide views, never
		// show them, so their order does not matter.
		if (MasaDao.isMasaIslemYapilabilir(MasaDao.getMasaGarson(gTableId))) {
			btPay.setOnClickListener(this);
			btNextGang.setOnClickListener(this);
			btDividePay.setOnClickListener(this);
			btTableMove.setOnClickListener(this);
			btnZwischenSumme.setOnClickListener(this);
		} else {
			btPay.setVisibility(ImageButton.GONE);
			tv6.setVisibility(TextView.GONE);
			btDividePay.setVisibility(ImageButton.GONE);
			tv5.setVisibility(TextView.GONE);
			btTableMove.setVisibility(ImageButton.GONE);
			tv3.setVisibility(TextView.GONE);
			tv7.setVisibility(TextView.GONE);
			btnZwischenSumme.setVisibility(ImageButton.GONE);
			
		}
		if (!Dao.isMasaTasimaAktif){
			btTableMove.setVisibility(ImageButton.GONE);
			tv3.setVisibility(TextView.GONE);
			
		}
		if (!Dao.isPaymentActive){
			btPay.setVisibility(ImageButton.GONE);
			btDividePay.setVisibility(ImageButton.GONE);
			tv5.setVisibility(TextView.GONE);
			tv6.setVisibility(TextView.GONE);
			
		}
		// Negative table ids get no divided pay and no table move, though plain pay can stay.
		if (gTableId < 0){
			btDividePay.setVisibility(ImageButton.GONE);
			tv5.setVisibility(TextView.GONE);
			btTableMove.setVisibility(ImageButton.GONE);
			tv3.setVisibility(TextView.GONE);
			
		}
		if (!Dao.isGangAktif || !gIsMasa){
			
			try {
				btNextGang.setVisibility(ImageButton.GONE);
				tv2.setVisibility(TextView.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		gOrderList = SiparisDao.getOrderListForDevide(gTableId);

		lvOrderList = (ListView) this.findViewById(R.id.lvOrderList_show);

		// Runs before getOrderedProducts, so the list and total shown are read after the charge
		// call.
		if (Dao.addAutoServiceCharge)
			SiparisDao.addServiceCharge(gTableId);

		getOrderedProducts();

		listOrderedProducts();
		// Long-press menu on the order list; onCreateContextMenu builds it.
		registerForContextMenu(lvOrderList);
	}

	/**
	 * Toggles the order list between 0 and 180 degrees; any other angle goes to 180.
	 */
	public void ekraniCevir() {
		if (lyOrderList_list.getRotation() != 180) {
			lyOrderList_list.setRotation(180);

		} else {
			lyOrderList_list.setRotation(0);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		// Only rows whose "tip" parses to 0 or more get the single menu item, which has id 0 and
		// uses the first string of order_product_menu.
		if (v.getId() == R.id.lvOrderList_show) {
			AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
			if (gOrderList.size() > 0 && Integer.parseInt(gOrderList.get(info.position).get("tip")) >= 0) {
				menu.setHeaderTitle(gOrderList.get(info.position).get("urunadi"));
				Integer.parseInt(gOrderList.get(info.position).get("id"));
				menu.add(0, 0, 0, getResources().getStringArray(R.array.order_product_menu)[0]);
			}
		}
	}

	/**
	 * Item 0 calls setProductToServis(productId, 1) only for rows typed _ARTIKEL or _NOTIZ, then
	 * shows a toast. It returns true in every case. The row id is parsed before the item is
	 * checked.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		int menuItemIndex = item.getItemId();
		int productId = Integer.parseInt(gOrderList.get(info.position).get("id"));

		if (menuItemIndex == 0) {
			int productType = Integer.parseInt(gOrderList.get(info.position).get("tip"));
			if (productType == SiparisDao._ARTIKEL || productType == SiparisDao._NOTIZ) {
				SiparisDao.setProductToServis(productId, 1);
				Toast.makeText(this, R.string.updated, Toast.LENGTH_LONG).show();
			}
		} else
			return true;

		return true;
	}

	/**
	 * Returns true right away when the waiter lock is off. Otherwise a locked table gives false
	 * first; then the table's waiter is checked, and a refusal shows a green toast naming the
	 * other waiter or the connection failure.
	 */
	public boolean isMasaIslemYapilabilir() {
		int masaID = gTableId;

		if (!Dao.isMasaGarsonKilidiAktif)
			return true;

		if (!MasaDao.isTableLock(masaID)) {
			MasaKullanici masaGarson = MasaDao.getMasaGarson(masaID);

			if (MasaDao.isMasaIslemYapilabilir(masaGarson)) {
				return true;
			} else {
				String uyari = "";
				// -10 marks a failed server connection
				if (masaGarson.getKullaniciId() == -10) {
					uyari = String.format("%s", this.getString(R.string.cannot_connect_to_the_server));
				} else {
					uyari = getString(R.string.masa_baska_garsona_ait) + " \n";
					uyari += getString(R.string.waiter) + ":  (" + masaGarson.getKullaniciAdi() + ")";
				}
				uyari = String.format("%s", uyari);
				Util.showToasMessageInGreen(uyari, this);
				return false;
			}
		} else {
			String uyari = String.format("%s", this.getString(R.string.masakilitli));
			Util.showToasMessageInGreen(uyari, this);
			return false;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Closing does not unlock directly; onDestroy does it once finish takes effect.
		case R.id.btOrderShow_Close:
			Intent in = new Intent(this, OrderActivity.class);
			startActivity(in);
			finish();
			break;

		case R.id.btOrderShow_Pay:
			// Disabled against double taps until onActivityResult re-enables it. If doPay returns
			// early for lack of Wi-Fi, it re-enables it itself.
			btPay.setEnabled(false);
			tv6.setEnabled(false);
			doPay();
			break;

		case R.id.btOrderShow_NextGang:
			// Next course needs Wi-Fi and the table check, then reports MasaDao.nextService's
			// result as a toast.
			if (!Dao.isConnectWiFiNetwork(this, true))
				return;

			if (!isMasaIslemYapilabilir())
				return;

			if (MasaDao.nextService(gTableId)) {

				Toasty.success(this, "OK", Toast.LENGTH_SHORT).show();

			} else {
				Toasty.error(this, "ERROR", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.btOrderShow_DividePayment:
			// Same double-tap guard as pay; dividePayment re-enables the button itself when there
			// is no Wi-Fi.
			btDividePay.setEnabled(false);
			tv5.setEnabled(false);
			dividePayment();
			break;

		case R.id.btOrderShow_TableMove:
			// True only when no password is required. With a password dialog this returns false at
			// once, because the dialog has not been answered yet, and the dialog's OK handler
			// calls moveTable itself.
			gSifreResult = masaTasiSifreSor();
			if (gSifreResult) {
				btTableMove.setEnabled(false);
				tv3.setEnabled(false);
				moveTable();
			}
			break;

		case R.id.btnZwischenSumme:
			// With no printer list there is nothing to choose, so printing starts at once.
			if(gPrinterList==null){
				printTableInfo();
				return;
			}
			
			if (!Dao.isSelectedPrinterPassive){
				// Let the user pick a printer first; printing starts on selection
				cmbPrinters.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View selectedView,
							int position, long id) {
						// Removed first so later spinner changes do not print again.
						cmbPrinters.setOnItemSelectedListener(null);
						printTableInfo();
					}//onItemSelected
					
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
				// Opens the spinner's dropdown so the selection can fire the listener.
				cmbPrinters.performClick();
			}
			else
				printTableInfo();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, including a cancel, re-enables all three action buttons and labels
		// disabled before the child activity started.
		btTableMove.setEnabled(true);
		tv3.setEnabled(true);
		btDividePay.setEnabled(true);
		tv5.setEnabled(true);
		btPay.setEnabled(true);
		tv6.setEnabled(true);
		// The service charge call repeats after any return, whatever the result code.
		if (Dao.addAutoServiceCharge)
			SiparisDao.addServiceCharge(gTableId);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == Dao._RESULT_PAYTABLE || requestCode == Dao._RESULT_DIVIDETABLE || requestCode == Dao._RESULT_MOVETABLE) {
			MasaDao.unLockTable(gTableId);
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Reloads the rows and the total; the label shows two decimals, so a sum of 12.5 shows as
	 * "<total label>: 12.50".
	 */
	private void getOrderedProducts() {
		gOrderList = null;
		gOrderList = SiparisDao.getOrderListForDevide(gTableId);
		gSum = SiparisDao.getSumOfActiveOrder(gTableId, 0);
		String fSum = String.format("%s: %.2f ", getString(R.string.total), gSum);
		TextView label = (TextView) findViewById(R.id.lblOrderListtoplam);
		label.setText(fSum);
	}

	/**
	 * The four keys fill the four row labels in the same order; a null list leaves the view with
	 * no adapter.
	 */
	private void listOrderedProducts() {
		if (gOrderList != null) {
			ListAdapter_OrderList_Show adapter;

			adapter = new ListAdapter_OrderList_Show(ShowTableOrdersActivity.this, gOrderList, R.layout.row_orderlist_show,
					new String[] { "urunkodu", "urunadi", "miktarformat", "tutarformat" },
					new int[] { R.id.lbl_row_orderlist_show_product_code, R.id.lbl_row_orderlist_show_product_name,
						R.id.lbl_row_orderlist_show_product_amount, R.id.lbl_row_orderlist_show_product_total });

			lvOrderList.setAdapter(adapter);
		} else {
			lvOrderList.setAdapter(null);
		}
	}

	/**
	 * Sends divPay false to PaymentActivity; its result comes back to onActivityResult under
	 * _RESULT_PAYTABLE.
	 */
	private void doPay() {

		if (!Dao.isConnectWiFiNetwork(this, true)) {
			btPay.setEnabled(true);
			tv6.setEnabled(true);
			return;
		}

		Intent in = new Intent(this, PaymentActivity.class);
		in.putExtra("tableId", gTableId);
		in.putExtra("divPay", false);
		startActivityForResult(in, Dao._RESULT_PAYTABLE);
	}


	private void dividePayment() {
		if (!Dao.isConnectWiFiNetwork(this, true)) {
			btDividePay.setEnabled(true);
			tv5.setEnabled(true);
			return;
		}

		Intent in = new Intent(this, DividePaymentActivity.class);
		in.putExtra("tableId", gTableId);
		startActivityForResult(in, Dao._RESULT_DIVIDETABLE);
	}

	/**
	 * Asks for confirmation first. Yes opens SelectTableActivity with "tableMove" and "oldTableId"
	 * under _RESULT_MOVETABLE; No re-enables the move button and label.
	 */
	public void moveTable() {

		if (!Dao.isConnectWiFiNetwork(this, true)) {
			btTableMove.setEnabled(true);
			tv3.setEnabled(true);
			return;
		}

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					Intent in = new Intent(getApplicationContext(), SelectTableActivity.class);
					in.putExtra("tableMove", true);
					in.putExtra("oldTableId", gTableId);
					startActivityForResult(in, Dao._RESULT_MOVETABLE);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					btTableMove.setEnabled(true);
					tv3.setEnabled(true);
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.table_move).setMessage("")
		.setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();

	}

	/**
	 * Sends the table id, the user id and the spinner's selected text, such as "Default", to
	 * SiparisDao.printTableInfo.
	 */
	public void printTableInfo() {
		if (!Dao.isConnectWiFiNetwork(this, true))
			return;

		SiparisDao.printTableInfo(gTableId, Dao.getUserID(),cmbPrinters.getSelectedItem().toString());
	}

	private boolean masaTasiSifreSor() {
		gSifreResult = false;
		// Only password modes 1 and 2 ask for a password; any other value allows the move straight
		// away.
		if (Dao.masaTasiSifre == 1 || Dao.masaTasiSifre == 2) {
			final LayoutInflater factory = LayoutInflater.from(this);
			final View deleteDialogView = factory.inflate(R.layout.dlgsifresor, null);
			final AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
			deleteDialog.setView(deleteDialogView);
			final EditText edSifre = (EditText) deleteDialogView.findViewById(R.id.edDlgSifre);
			deleteDialog.setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					String sifre = edSifre.getText().toString();
					// An empty entry counts as a wrong password without calling
					// MasaDao.masaTasSifre.
					if (sifre.length() > 0) {
						gSifreResult = MasaDao.masaTasSifre(sifre);
					} else {
						gSifreResult = false;
					}

					if (gSifreResult == false) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.wrong_password),
								Toast.LENGTH_LONG).show();
						gSifreResult = false;
					} else {
						// The caller already got false, so a correct password starts the move from
						// here, without disabling the move button.
						moveTable();
					}
				}
			}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					gSifreResult = false;
					dialog.cancel();

				}
			});
			AlertDialog alert = deleteDialog.create();
			alert.show();
		} else {
			gSifreResult = true;
		}

		return gSifreResult;
	}
	
	/**
	 * super finishes the activity, so onDestroy later repeats the unlock and deleteAll; on this
	 * path both run twice.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MasaDao.unLockTable(gTableId);
		SiparisDao.deleteAll(false);
		Intent in = new Intent(this, OrderActivity.class);
		startActivity(in);
		finish();
	}

	/**
	 * Every way out, including Close and finishing after a payment, ends here, so the table is
	 * unlocked and deleteAll(false) runs each time.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		MasaDao.unLockTable(gTableId);
		SiparisDao.deleteAll(false);
	}

}
