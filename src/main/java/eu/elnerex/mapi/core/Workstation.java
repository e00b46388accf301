package eu.elnerex.mapi.core;

import eu.elnerex.mapi.core.payment.ValidationException;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;

import org.apache.commons.lang.StringUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class Workstation {
  /**
   * Derives an ID from the first interface with a hardware address of at least 2 bytes. Otherwise
   * it falls back to a random ID, and either way the result is capped at 16 characters.
   */
  public static String id() {
    Enumeration<NetworkInterface> networkInterfaceEnumeration = null;
    String result = null;
    try {
      networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
    } catch (SocketException e) {
      // Without an interface list, the random fallback is the result.
      result = randomString();
    }

    if (networkInterfaceEnumeration != null) {
      List<NetworkInterface> interfaces = Collections.list(networkInterfaceEnumeration);

      for (NetworkInterface nif : interfaces) {
        byte[] mac;

        try {
          mac = nif.getHardwareAddress();
          // Addresses that are null or 1 byte long are skipped and the loop tries the next
          // interface.
          if (mac != null && mac.length > 1) {
            StringBuilder sb = new StringBuilder();
            for (byte aMac : mac) {
              // Each byte becomes two uppercase hex digits, negative bytes included. For example,
              // {0x0A, (byte) 0xFF} gives "0AFF", and a 6-byte address gives 12 characters.
              sb.append(String.format("%02X", aMac));
            }

            result = sb.toString();
            break;
          }
        } catch (SocketException e) {
          // The loop continues, so a later interface with a usable address replaces this random
          // value.
          result = randomString();
        }
      }
    }

    // The cap keeps the first 16 characters. A 32-character random ID shrinks to 16, while a
    // 12-character address ID is kept whole.
    if(result == null) {
      result = randomString();
    }
    // limit id to 16 characters
    return result.substring(0, result.length() < 16 ? result.length() : 16);
  }

  /**
   * If the provided argument is null or empty, a new id will be generated and returned.
   *
   * @param id The provided workstation id, returned as is if not empty.
   * @return the provided workstation id, or a new unique id if the argument was null or empty.
   */
  public static String id(String id) {
    // StringUtils.isEmpty is true for null and "". A whitespace-only ID is returned unchanged.
    if(StringUtils.isEmpty(id)) {
      return id();
    }

    return id;
  }

  /**
   * A random UUID without dashes gives 32 hex characters.
   */
  public static String randomString() {
    return UUID.randomUUID().toString().replaceAll("-", "");
  }

  public static void validateWorkstationId(ExternalTerminal terminal) throws ValidationException {
    // Only IDs longer than 16 characters are rejected, matching the cap in id(). Null and empty
    // IDs pass, while a null terminal throws NullPointerException.
    if(terminal.workstationId() != null && !terminal.workstationId().isEmpty() && terminal.workstationId().length() > 16) {
      throw new ValidationException(MAPIError.WORKSTATION_ID_INVALID);
    }
  }

}
