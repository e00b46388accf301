/*
 * Reports terminal facts through the Pax DAL: initialize obtains the system, comm-manager and
 * device-info services from NeptuneLiteUser, and the getters query them. getDeviceInfo starts from
 * the inherited all-false module map and sets to true each module the device reports as supported,
 * translating the device's integer module ids through a fixed table built in the constructor.
 * initialize must succeed before any getter is called, because the three service fields stay null
 * until then.
 */
package eu.elnerex.mapi.hardware.implementations.hardware;

import android.content.Context;

import com.pax.dal.IDAL;
import com.pax.dal.IDalCommManager;
import com.pax.dal.IDeviceInfo;
import com.pax.dal.ISys;
import com.pax.dal.entity.ETermInfoKey;
import com.pax.dal.entity.EUartPort;
import com.pax.neptunelite.api.NeptuneLiteUser;

import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.hardware.interfaces.hardware.Hardware;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class PaxHardwareModule.
 */
public class PaxHardwareModule extends HardwareAbstract implements Hardware {

    /** The context. */
    private Context context;

    /** The pax system. */
    private ISys paxSystem;

    /** The pax comm manager. */
    private IDalCommManager paxCommManager;

    /** The pax device info. */
    private IDeviceInfo paxDeviceInfo;

    // Mapping of Pax HardwareModuleType
    /** The mapping hardware module type. */
    private Map<Integer, HardwareModuleType> mappingHardwareModuleType;

    /**
     * Instantiates a new pax hardware module.
     *
     * @param context the context
     */
    public PaxHardwareModule(Context context) {
        this.context = context;
        // The superclass constructor has already filled the inherited map with false for every
        // HardwareModuleType before this table is built.
        mapHardwareModuleType();
    }

    /**
     * Group new supported module type in a map.
     */
    private void mapHardwareModuleType() {
        // Keys are the integer ids returned by getModuleSupported(); an id not in this table (2, 3
        // or 4, for example) is ignored by updateDeviceInfo, so no module type changes for it.
        this.mappingHardwareModuleType = new HashMap<>();
        this.mappingHardwareModuleType.put(7, HardwareModuleType.BLUETOOTH);
        this.mappingHardwareModuleType.put(8, HardwareModuleType.CASH_BOX);
        this.mappingHardwareModuleType.put(9, HardwareModuleType.CUSTOMER_DISPLAY);
        this.mappingHardwareModuleType.put(5, HardwareModuleType.KEYBOARD);
        this.mappingHardwareModuleType.put(1, HardwareModuleType.MAGSTRIPE);
        this.mappingHardwareModuleType.put(6, HardwareModuleType.PRINTER);
        this.mappingHardwareModuleType.put(10, HardwareModuleType.ETHERNET);
    }

    @Override
    public void initialize() {
        NeptuneLiteUser user = NeptuneLiteUser.getInstance();
        try {
            IDAL dal = user.getDal(this.context);

            this.paxSystem = dal.getSys();
            this.paxCommManager = dal.getCommManager();
            this.paxDeviceInfo = dal.getDeviceInfo();

            // Reached only when all three services were obtained; on any exception the failure is
            // just logged, initialized() is skipped and the service fields stay null.
            initialized();

        } catch (Exception e) {
            MPALogging.log(this.name(), e);
        }
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.interfaces.hardware.Hardware#getDeviceName()
     */
    @Override
    public String getDeviceName() {
        Map<ETermInfoKey, String> infos = this.paxSystem.getTermInfo();
        return infos.get(ETermInfoKey.MODEL);
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.interfaces.hardware.Hardware#commPortSupported()
     */
    @Override
    public Boolean commPortSupported() {
        List<EUartPort> uartPortList = this.paxCommManager.getUartPortList();
        return uartPortList.contains(EUartPort.COM1);
    }

    /* (non-Javadoc)
     * @see eu.elnerex.mapi.hardware.implementations.hardware.HardwareAbstract#getDeviceInfo()
     */
    @Override
    public Map<HardwareModuleType, Boolean> getDeviceInfo() {
        // This is the inherited map itself, not a copy, so entries set to true stay true on later
        // calls and are also what isModuleSupported reads.
        Map<HardwareModuleType, Boolean> deviceInfos = super.getDeviceInfo();

        this.paxDeviceInfo.getModuleSupported().keySet().stream().forEach((key) -> {
            updateDeviceInfo(deviceInfos, key);
        });

        return deviceInfos;
    }

    /**
     * Update device info.
     *
     * @param deviceInfos the device infos
     * @param key the key
     */
    private void updateDeviceInfo(Map<HardwareModuleType, Boolean> deviceInfos, Integer key) {
        // Both checks are needed: a YES for an unmapped id has no HardwareModuleType to set.
        // Example: key 6 reported as YES sets PRINTER to true, while a key reported as anything
        // other than YES leaves its entry unchanged.
        if (this.paxDeviceInfo.getModuleSupported().get(key) == IDeviceInfo.ESupported.YES
                && this.mappingHardwareModuleType.containsKey(key)) {
            deviceInfos.put(this.mappingHardwareModuleType.get(key), true);
        }
    }

    @Override
    public String name() {
        return "Hardware Module";
    }

}
