/*
 * Holds the UUID strings for the heart-rate measurement and clientConfigUuid. When the class
 * loads, it fills a static map from UUID string to a readable name for two services and two
 * characteristics.
 */
package it.melnomex.virtualroads;

import java.util.HashMap;

public class GattAttributes {
	private static HashMap attributeNames = new HashMap();
    public static String heartRateMeasurementUuid = "00002a37-0000-1000-8000-00805f9b34fb";
    public static String clientConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";

    static {
        // Services.
        attributeNames.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate Service");
        attributeNames.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
        // Characteristics.
        attributeNames.put(heartRateMeasurementUuid, "Heart Rate Measurement");
        attributeNames.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
    }
}
