/*
 * Fetches pending messages from the server and shows each one as a system notification plus a
 * dialog. getMessages runs only when Dao reports a WiFi connection. It sends cmdGetMessages with
 * the user id through SocketDao and splits the reply into records on ";SON;", then each record
 * into id, type and text on ";!;". Each record goes to createBildirim2 for display, and
 * deleteMessage then asks the server to remove that id. The three type constants choose the title
 * text, isMessageActive is a separate yes/no query to the server, and all UI work uses Dao.app as
 * the Context.
 */
package com.pelrara.waiter.dao;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.pelrara.waiter.R;
import com.pelrara.waiter.WaiterApplication;

public class MesajDao {

    /**
     * Message type codes, as sent in the second field of each server record; they choose the
     * notification title in createBildirim2 and createBildirim.
     */
    private static final int _MESAJ_URUN_HAZIR = 1;
    private static final int _MESAJ_MASA_SIPARIS_HAZIR = 2;
    private static final int _MESAJ_MUSTERI_TALEBI = 3;

    /**
     * Posts a notification on channel "channel1" with a fixed title and text, so value and message
     * have no effect. Below Android O it does nothing, because NotificationChannel exists only
     * from API 26.
     */
    private static void createNotificationChannel(int value,String message) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "channel1";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "hello", importance);

            NotificationManager notificationManager = (NotificationManager) Dao.app.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(Dao.app,
                    NOTIFICATION_CHANNEL_ID);

            notificationBuilder.setContentTitle("Hi this is a notification");
            notificationBuilder.setContentText("Hello you");


            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_foreground);

            Notification notification = notificationBuilder.build();
            notificationManager.notify(121, notification);

        }


    }

    /**
     * Shows one server message as a notification and as a non-cancelable AlertDialog with an OK
     * button. Empty text returns at once, so nothing is posted. The title comes from the type
     * code; any code other than 1, 2 or 3 leaves it empty.
     */
    private static void createBildirim2(int value,String message) {
        if (message.isEmpty())
            return;


        Intent intent = new Intent();
        // The PendingIntent wraps an empty Intent and is attached only in the pre-O branch, as
        // content intent and action.
        PendingIntent pendingIntent = PendingIntent.getActivity(Dao.app, 0, intent, 0);

        String title="";
        if (value==_MESAJ_URUN_HAZIR)
            title= Dao.app.getString(R.string.productisready);
        else if (value==_MESAJ_MASA_SIPARIS_HAZIR)
            title=Dao.app.getString(R.string.tableorderready);
        else if (value==_MESAJ_MUSTERI_TALEBI)
            title=Dao.app.getString(R.string.mesaj_3);

        // From API 26 a notification must name a channel, so "channel1" is registered before every
        // post, with the current title as its visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "channel1";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, title, importance);


            NotificationManager notificationManager = (NotificationManager) Dao.app.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The vibration array follows the Android pattern: the first value is a delay, then
            // vibrate and pause lengths alternate, in milliseconds.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(Dao.app,
                    NOTIFICATION_CHANNEL_ID).setAutoCancel(true).setSmallIcon(R.drawable.img_app_icon)
                    .setContentTitle(title).setContentText(message)
                    .setSound(alarmSound).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setVibrate(new long[]{1000, 1000, 500, 1000, 1000, 500});

            try {
                // A fixed id makes each new message replace the previous notification from this
                // path instead of stacking.
                notificationManager.notify(165191052, notificationBuilder.build());

                // Any failure here or in notify is only printed, so getMessages still goes on to
                // delete the message.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Dao.app);
                alertDialog.setMessage(message);
                alertDialog.setTitle(title);
                alertDialog.setPositiveButton(R.string.ok, null);
                alertDialog.setCancelable(false);
                alertDialog.create().show();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Before API 26, priority and vibration are set on the notification itself. Unlike the
            // O+ branch this is not inside a try, so an exception reaches the outer catch in
            // getMessages, which ends the loop over the remaining records.
            Notification n = new NotificationCompat.Builder(Dao.app).setCategory(Notification.CATEGORY_PROMO).setContentTitle(title).setContentText(message).setSmallIcon(R.drawable.img_app_icon).setAutoCancel(true)

                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .addAction(android.R.drawable.ic_menu_view, title, pendingIntent).setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH).setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}).build();


            NotificationManager notificationManager = (NotificationManager) Dao.app.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(165191052, n);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Dao.app);
            alertDialog.setMessage(message);
            alertDialog.setTitle(title);
            alertDialog.setPositiveButton(R.string.ok, null);
            alertDialog.setCancelable(false);
            alertDialog.create().show();
        }
    }


    /**
     * Posts only a notification, with no dialog; type 3 gets no title here. It branches on API 24
     * rather than 26 and catches every exception.
     */
    private static void createBildirim(int value,String message) {

        if (message.isEmpty())
            return;

        int count = 0;
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(Dao.app, 0, intent, 0);

        String title="";
        if (value==_MESAJ_URUN_HAZIR)
            title= Dao.app.getString(R.string.productisready);
        else if (value==_MESAJ_MASA_SIPARIS_HAZIR)
            title=Dao.app.getString(R.string.tableorderready);


        try {
            if (Build.VERSION.SDK_INT < 24) {


                RemoteViews bigView = new RemoteViews(WaiterApplication.context.getPackageName(), R.layout.notification_collapsed);

                NotificationManager notificationManager = (NotificationManager) Dao.app.getSystemService(Context.NOTIFICATION_SERVICE);

                // Below API 24, the platform Notification.Builder sets sound and vibration
                // directly. It uses the same fixed id as createBildirim2, so the two replace each
                // other.
                notificationManager.notify(165191052, new android.app.Notification.Builder(
                        Dao.app).setSmallIcon(R.drawable.img_app_icon).setContentTitle(title).setContentText(message).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setVibrate(new long[]{1000, 1000, 500, 1000, 1000, 500})

                        .build());

            } else {
                NotificationManager notificationManager = (NotificationManager) Dao.app.getSystemService(Context.NOTIFICATION_SERVICE);


                Notification notification = new Notification.Builder(
                        WaiterApplication.context)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.img_app_icon)
                        .build();


                // FLAG_AUTO_CANCEL is set on the built object so that tapping dismisses it. count
                // is a fresh local, so the id passed is 0 on every call.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                notificationManager.notify(count++, notification);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Polls for pending messages and displays each one. It does nothing without WiFi, and
     * exceptions are printed rather than thrown.
     */
    public static void getMessages() {

        try {

            String s = "";
            String sonuc = "";
            int messageType = 0;
            int id = 0;

            if (Dao.isConnectWiFiNetwork(WaiterApplication.context, true)) {
                String message = SocketDao.ServerCommand.cmdGetMessages.getStrValue() + ";!;"+ Dao.getUserID();
                String sonuc2 = SocketDao.sendMessage(message);

                // An empty reply, or one containing ";ERROR;", means there is nothing to show.
                if (!sonuc2.equals("") && sonuc2 != null && !sonuc2.contains(";ERROR;")) {
                    // Example: the reply "5;!;1;!;Soup;SON;6;!;3;!;Call" gives two records. The
                    // first parses to id 5, type 1 (productisready title) and text "Soup"; it is
                    // shown and id 5 is deleted. The same then happens for id 6 with type 3.
                    String sb[] = sonuc2.split(";SON;");
                    for (int i = 0, j = sb.length; i < j; i++) {
                        s = sb[i];
                        Log.e("SPLIT2", "Split2: " + s);
                        String[] sontoplam = s.split(";!;");

                        // id, messageType and sonuc are declared outside the loop. If a record
                        // fails to parse, they keep the previous record's values (0 and empty text
                        // for the first record), and those are what get shown and deleted below.
                        try {
                            id = Integer.parseInt(sontoplam[0]);
                            messageType=Integer.parseInt(sontoplam[1]);
                            sonuc = sontoplam[2];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        createBildirim2(messageType,sonuc);

                        deleteMessage(id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends cmdDeleteMessage with the id; the reply is not checked and failures are only printed.
     */
    private static void deleteMessage(int id) {
        try {
            String message = SocketDao.ServerCommand.cmdDeleteMessage
                    .getStrValue() + ";!;" + id;

            String sonuc2 = "";
            sonuc2 = SocketDao.sendMessage(message);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server whether messaging is active. It returns true only when the reply contains
     * "True" (case-sensitive), and false on any exception.
     */
    public static boolean isMessageActive() {

        String sonuc2 = "";
        try {


            sonuc2 = SocketDao.sendMessage(SocketDao.ServerCommand.cmdIsMessageActive.getStrValue());

            return (sonuc2.contains("True"));


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }


}
