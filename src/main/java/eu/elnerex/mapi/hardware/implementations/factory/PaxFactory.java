package eu.elnerex.mapi.hardware.implementations.factory;

import android.app.Activity;
import android.content.Context;

import com.pax.dal.IDAL;
import com.pax.dal.IDeviceInfo;
import com.pax.neptunelite.api.NeptuneLiteUser;

import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.hardware.implementations.ModuleType;
import eu.elnerex.mapi.hardware.implementations.barcodeScanner.PaxBarcodeScannerModule;
import eu.elnerex.mapi.hardware.implementations.hardware.PaxHardwareModule;
import eu.elnerex.mapi.hardware.implementations.keyboard.PaxKeyboardModule;
import eu.elnerex.mapi.hardware.implementations.printer.PaxPrinterModule;
import eu.elnerex.mapi.hardware.implementations.serial.PaxSerialPortModule;
import eu.elnerex.mapi.hardware.implementations.twostep.TwoStep;
import eu.elnerex.mapi.hardware.interfaces.factory.Factory;
import eu.elnerex.mapi.hardware.interfaces.module.Module;

import java.util.HashMap;
import java.util.Map;

/**
 * In the short using of this factory implementation we will be able to use specific implementation
 * for similar kind of modules, based on the device which we are testing.
 * On pax the OEM API is used for the supported modules.
 * So for each devices we will have specific factory implementation
 */

public class PaxFactory implements Factory {

    private Context context;
    private Activity activity;
    private IDAL idal;
    private Map<ModuleType, Module> modules;


    /**
     * Here activity stays null, so both barcode scanner modules receive a null Activity.
     */
    public PaxFactory(Context context) {
        this.context = context;
        setIDAL(context);
        init();
    }

    /**
     * Here context is the activity itself, so every module built from context receives the activity.
     */
    public PaxFactory(Activity activity) {
        this.activity = activity;
        this.context = activity;
        setIDAL(activity);
        init();
    }


    private void setIDAL(Context context) {
        try {
            NeptuneLiteUser neptuneLiteUser = NeptuneLiteUser.getInstance();
            idal = neptuneLiteUser.getDal(context);
        } catch (Exception e) {
            MPALogging.log("PaxFactory: ", e);
        }
    }


    private void init() {
        modules = new HashMap<>();
        // HARDWARE, SERIAL, CAMERA and TWOSTEP are registered whether or not the DAL is available.
        modules.put(ModuleType.HARDWARE, new PaxHardwareModule(context));
        modules.put(ModuleType.SERIAL, new PaxSerialPortModule(context));

        // module 6: printer
        if (idal != null && idal.getDeviceInfo().getModuleSupported(6).equals(IDeviceInfo.ESupported.YES)) {
            modules.put(ModuleType.PRINTER, new PaxPrinterModule(context));
        }

        // module 5: keyboard
        if (idal != null && idal.getDeviceInfo().getModuleSupported(5).equals(IDeviceInfo.ESupported.YES)) {
            modules.put(ModuleType.KEYBOARD,  new PaxKeyboardModule(context));
        }

        // module 17: barcode scanner
        if (idal != null && idal.getDeviceInfo().getModuleSupported(17).equals(IDeviceInfo.ESupported.YES)) {
            modules.put(ModuleType.BARCODE_SCANNER,  new PaxBarcodeScannerModule(activity));
        }

        // This is a separate instance from the BARCODE_SCANNER one, so the two share no state.
        modules.put(ModuleType.CAMERA,  new PaxBarcodeScannerModule(activity)); // CAMERA

        modules.put(ModuleType.TWOSTEP, new TwoStep(context));

    }

    @Override
    public Module module(ModuleType moduleType) {
        // Unregistered module types return null.
        return modules.get(moduleType);
    }

}
