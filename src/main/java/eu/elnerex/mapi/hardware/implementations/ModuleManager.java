package eu.elnerex.mapi.hardware.implementations;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import eu.elnerex.mapi.hardware.implementations.factory.AndroidFactory;
import eu.elnerex.mapi.hardware.implementations.factory.PaxFactory;
import eu.elnerex.mapi.hardware.interfaces.IModuleManager;
import eu.elnerex.mapi.hardware.interfaces.factory.Factory;
import eu.elnerex.mapi.hardware.interfaces.hardware.Hardware;
import eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard;
import eu.elnerex.mapi.hardware.interfaces.module.Module;
import eu.elnerex.mapi.hardware.interfaces.printer.IPrinter;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPortModule;
import eu.elnerex.mapi.hardware.interfaces.twostep.ITwoStep;

import static eu.elnerex.mapi.hardware.implementations.ModuleType.HARDWARE;
import static eu.elnerex.mapi.hardware.implementations.ModuleType.KEYBOARD;
import static eu.elnerex.mapi.hardware.implementations.ModuleType.PRINTER;
import static eu.elnerex.mapi.hardware.implementations.ModuleType.SERIAL;
import static eu.elnerex.mapi.hardware.implementations.ModuleType.TWOSTEP;

/**
 * Module manager is in charge of checking whether user is on PAX or AOSP device and sets the correct factory.
 * It also exposes all methods whcih are related to modules.
 *
 */
public class ModuleManager implements IModuleManager {

	/**
	 * Exactly one of context and activity is set, depending on which constructor ran.
	 */
	private Factory factory;
	private Context context;
	private Activity activity;

	/**
	 * constructor with context parameter
	 *
	 * @param context
	 */
	public ModuleManager(Context context) {
		this.context = context;
		init();
	}

	/**
	 * constructor with activity parameter
	 *
	 * @param activity
	 */
	public ModuleManager(Activity activity) {
		this.activity = activity;
		init();
	}

	/**
	 * Set pax or AOSPfactory depending on whether user is on PAX or AOSP device
	 */
	private void init() {
		// A PAX device is recognised only by the neptune package being installed. Otherwise the
		// plain Android factory is used.
		if (isOnPaxDevice()) {
			if (context != null) {
				factory = new PaxFactory(context);
			} else {
				factory = new PaxFactory(activity);
			}
		} else {
			factory = new AndroidFactory(context);
		}
	}

	/**
	 * Checks if user is on PAX device
	 *
	 * @return true is on PAX device, otherwise false
	 */
	private boolean isOnPaxDevice() {
		return isPackageInstalled("com.pax.ipp.neptune");
	}

	/**
	 * Checks if package is installed
	 */
	private boolean isPackageInstalled(String packageName) {
		// With flags 0, getPackageInfo is used only as an existence check. NameNotFoundException
		// means the package is absent.
		try {
			if (context != null) {
				context.getPackageManager().getPackageInfo(packageName, 0);
			} else {
				activity.getPackageManager().getPackageInfo(packageName, 0);
			}
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Asks the factory for a specific module
	 *
	 * @param moduleType
	 * @return module
	 */
	@Override
	public Module module(ModuleType moduleType) {
		return factory.module(moduleType);
	}

	/**
	 * Asks factory if an specific module exists
	 *
	 * @param moduleType
	 * @return if module exists
	 */
	@Override
	public Boolean existsModule(ModuleType moduleType) {
		// Existence means the factory returns non-null. A check followed by module() asks the
		// factory twice.
		Module module = factory.module(moduleType);
		return module != null;
	}

	/**
	 * Gets printer module
	 *
	 * @return printerModule
	 */
	@Override
	public IPrinter printerModule() {
		// These getters cast without checking, so the factory must return a module of the matching
		// interface. A missing module comes back as null.
		return (IPrinter) factory.module(PRINTER);
	}

	/**
	 * Gets serial module
	 *
	 * @return serialModule
	 */
	@Override
	public ISerialPortModule serialModule() {
		return (ISerialPortModule) factory.module(SERIAL);
	}

	/**
	 * Gets keyboard module
	 *
	 * @return keyboardModule
	 */
	@Override
	public IKeyboard keyboardModule() {
		return (IKeyboard) factory.module(KEYBOARD);
	}

	/**
	 * Gets hardware module
	 *
	 * @return hardwareModule
	 */
	@Override
	public Hardware hardwareModule() {
		return (Hardware) factory.module(HARDWARE);
	}

	/**
	 * Gets two-step module
	 *
	 * @return twoStep module
	 */
	@Override
	public ITwoStep twoStep() {
		return (ITwoStep) factory.module(TWOSTEP);
	}

}
