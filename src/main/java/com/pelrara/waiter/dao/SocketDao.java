/*
 * Sends one text command over a fresh TCP connection to the host and port supplied by Dao, and
 * returns the full reply read until the server closes the stream. sendMessage first checks WiFi
 * using the static context, then opens a socket through connectToServer and createSocket. It
 * writes the command as one UTF-8 line, gathers the reply lines through ReadBigStringIn, and
 * closes the socket. State lives in static fields such as client, address and context, so context
 * must be set before sending. ServerCommand maps each command name to a numeric code that can be
 * formatted as two digits.
 */
package com.pelrara.waiter.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

@SuppressLint("DefaultLocale")
public class SocketDao {
	/**
	 * Cleared at the start of every createSocket call.
	 */
	public static String errorMessage = "";
	public static final String _EMPTY=";BOS;";
	public final static String _DATASEPERATOR = ";!;";    // Alan ve satır ayıracı
	public final static String _DATAFINISH = ";SON;";    // Data'nın sonunu belirten kod
	public final static String _ERROR=";ERROR;";
	public final static String _RETURNOK = "True";
	public final static String _RETURNFAULT = "False";
	public final static String _UNREGISTER="UNREG";
	/**
	 * Holds the socket of the current exchange; sendMessage sets it back to null after a reply and
	 * after a caught exception.
	 */
	public static Socket client =null;
	public static SocketAddress address;
	public static int Attempt=0;
	public static String rMsg = "";
	/**
	 * Must be set before sendMessage, which passes it to the WiFi check.
	 */
	public static Context context;

	/**
	 * Opens a new socket with a 5000 ms connect timeout and a 5000 ms read timeout; exceptions are
	 * only logged, so callers learn of a failure from the socket state.
	 */
	public static void createSocket() throws IOException {
		try {
			errorMessage = "";
			client = null;
			address = new InetSocketAddress(Dao.getHostIp(), Dao.getPort());
			client = new Socket();
			// With this timeout, a readLine that waits more than 5 seconds throws
			// SocketTimeoutException, an IOException that sendMessage turns into _ERROR.
			client.setSoTimeout(5000);
			client.connect(address, 5000);
		} catch (Exception e) {
			Log.e("HATA",e.getMessage());
		}

	}


	/**
	 * Reports success only when the new socket ended up connected and not closed.
	 */
	public static boolean connectToServer() throws IOException
	{
		try{
			 createSocket();
		}
		catch (Exception e) {
			Log.e("HATA",e.getMessage());
		}
		return client.isConnected() && !client.isClosed();
	}



	/**
	 * Returns the server reply; returns _RETURNFAULT when the WiFi check or connection fails or on
	 * non-I/O exceptions, and _ERROR on I/O exceptions such as a read timeout.
	 */
	public static String sendMessage(String commandText)
	{
		try {

				if (!Dao.isConnectWiFiNetwork(context,true))
					return _RETURNFAULT;

				if (!connectToServer())
					return _RETURNFAULT;

				final BufferedReader input = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
				final PrintWriter output = new PrintWriter(new BufferedWriter(new OutputStreamWriter(client.getOutputStream(), "UTF-8")), true);
				// println ends the command with a line separator and, with autoflush on, flushes
				// it.
				output.println(commandText);
				output.flush();
				// Blocks until the server closes its side, because ReadBigStringIn reads to end of
				// stream.
				String rMsg=ReadBigStringIn(input);
                output.close();
				input.close();
				// Close the socket once the answer has been read; failures here are ignored
				try {
					if (client != null) {
						client.close();
						client = null;
					}
				}
				catch (Exception e)
				{
				}
				return rMsg;
        }
        catch (IOException e)
        {
			try { if (client != null) client.close(); } catch (IOException ignored) { }
			client = null;
			e.printStackTrace();
			return _ERROR;
        }
        catch (Exception e)
        {
			client = null;
			e.printStackTrace();
			return _RETURNFAULT;
        }
	}


	/**
	 * Joins lines without the separators that readLine strips, so a reply of A, newline, B becomes
	 * AB; an empty stream gives an empty string.
	 */
	public static String ReadBigStringIn(BufferedReader input) throws IOException {
		String data;
		StringBuilder payload = new StringBuilder();
		while((data = input.readLine()) != null) {
			payload.append(data);
		}
		return payload.toString();
	}




	public enum ServerCommand {
		cmdLogin(0),
		cmdLogout(1),
		cmdGetSetting(2),
		cmdGetIntSetting(3),
		cmdGetStrSetting(4),
		cmdGetBoolSetting(5),
		cmdRecordCount(6),
		cmdGetPrinterList(7),
		cmdIsGangActive(8),
		cmdIsDiscountActive(9),
		cmdIsMobilePaymentActive(10),
		cmdIsMessageActive(11),
		cmdIsTableWaiterLock(12),
		cmdGetTableWaiter(13),
		cmdGetTableWaiterId(14),
		cmdGetCouponNumber(15),
		cmdGetCouponTutar(16),
		cmdGetMessages(17),
		cmdDeleteMessage(18),
		cmdGetProductGroups(19),
		cmdGetIngredientGroups(20),
		cmdGetMonitors(21),
		cmdGetPlattforms(22),
		cmdGetProducts(23),
		cmdGetProductPrices(24),
		cmdGetIngredients(25),
		cmdGetIngredienPrices(26),
		cmdGetProductsIngredients(27),
		cmdGetFullTables(28),
		cmdGetUnits(29),
		cmdGetProductTypes(30),
		cmdGetTableSum(31),
		cmdGetOrder(32),
		cmdAddOrder(33),
		cmdDeleteOrder(34),
		cmdCloseOrder(35),
		cmdSplitOrder(36),
		cmdTableChange(37),
		cmdPrintTableInfo(38),
		cmdGetAllTables(39),
		cmdSetCloseGutschein(40),
		cmdGetTableListForPlt(41),
		cmdIsHerUrunuAyriAyriEkle(42),
		cmdIsOhneBon(43),
		cmdAktifBon(44),
		cmdGratisAktif(45),
		cmdDiverseAktif(46),
		cmdECCardActive(47),
		cmdGetSettings(48),
		cmdLockTable(49),
		cmdUnLockTable(50),
		cmdTableIsLock(51),
		cmdHappyhours(52),
		cmdHappyHoursFiyat(53),
		cmdDaylyDiscount(54),
		cmdSifreDogrula(55),
		cmdRegisterPhone(56),
		cmdSetProductServis(57),
		cmdGetAllVergisizurunler(58),
		cmdGetAllMenuDetails(59),
		cmdMoveProduct(60),
		cmdNextService(61),
		cmbGetOrderFromQrMenu(62),
		cmdCloseOrderToQrMenu(63),
		cmdEnfOfDayOpi(80),;

		private final int value;

		ServerCommand(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Zero-pads to two digits: cmdLogout gives 01 and cmdEnfOfDayOpi gives 80.
		 */
		public String getStrValue(){return String.format("%02d",getValue());}

		/**
		 * Searches values linearly; an unknown code such as 70 falls back to cmdLogin.
		 */
		public static ServerCommand parse(int value) {
			ServerCommand command = ServerCommand.cmdLogin;
			for (ServerCommand item : ServerCommand.values()) {
				if (value == item.getValue()) {
					command = item;
					break;
				}
			}
			return command;
		}
	}


}
