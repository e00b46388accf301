/*
 * Chooses and creates the OpiConnectionManager implementation for a terminal. If the terminal has
 * a socket mode, that first overwrites its mode. The mode then picks either a dual-channel manager
 * or a single outbound manager. For the outbound manager, the OPI dialect decides which Coder
 * frames the messages.
 */
package eu.elnerex.mapi.opi.nl.payment;

import eu.elnerex.mapi.core.payment.ErrorDelegate;
import eu.elnerex.mapi.core.terminal.ExternalTerminal;
import eu.elnerex.mapi.opi.core.OpiDialect;
import eu.elnerex.mapi.opi.nl.util.Coder;
import eu.elnerex.mapi.opi.nl.util.OpiLengthCoder;
import eu.elnerex.mapi.opi.nl.util.OpiNlCoder;

import java.util.concurrent.ExecutorService;

public class ConnectionManager {
  /**
   * Only read for COMPATIBLE terminals; CHANNEL_0_ONLY gives a single outbound connection instead
   * of the dual-channel manager.
   */
  public enum ChannelSelector {
    CHANNEL_0_ONLY,
    ALL_CHANNELS,
  }

  /**
   * Defaults the selector to ALL_CHANNELS, so a COMPATIBLE terminal gets a
   * DualChannelConnectionManager through this overload.
   */
  public OpiConnectionManager getConnectionManager(ErrorDelegate delegate,
                                                   ExternalTerminal terminal,
                                                   ExecutorService executorService,
                                                   OpiDialect opiDialect) {
    return getConnectionManager(delegate, terminal, executorService, opiDialect, ChannelSelector.ALL_CHANNELS);
  }

  public OpiConnectionManager getConnectionManager(ErrorDelegate delegate,
                                                   ExternalTerminal terminal,
                                                   ExecutorService executorService,
                                                   OpiDialect opiDialect,
                                                   ChannelSelector channelSelector) {
    // This writes to the terminal object itself, so the new mode persists for every later reader:
    // SINGLE_SOCKET yields INCOMPATIBLE, and any other non-null socket mode yields COMPATIBLE.
    if (terminal.socketMode() != null) {
      // When a socket mode is set, it determines the terminal mode
      terminal.mode(
          terminal.socketMode().equals(ExternalTerminal.SocketMode.SINGLE_SOCKET) ?
          ExternalTerminal.Mode.INCOMPATIBLE :
          ExternalTerminal.Mode.COMPATIBLE);
    }

    // A null mode makes this switch throw NullPointerException before any case runs; the default
    // branch covers any further Mode constants.
    return switch (terminal.mode()) {
      case COMPATIBLE -> {
        if (ChannelSelector.ALL_CHANNELS.equals(channelSelector)) {
          yield new DualChannelConnectionManager(delegate, terminal, executorService);
        }
        // Reached for COMPATIBLE with CHANNEL_0_ONLY or with a null selector, because
        // ALL_CHANNELS.equals returns false for both.
        yield new OutboundOpiConnectionManager(delegate,
            terminal,
            executorService,
            new OpiLengthCoder());
      }
      case INCOMPATIBLE -> {
        // OPI_DE shares OpiLengthCoder with the compatible single-channel path, while any other
        // dialect, including null, gets OpiNlCoder.
        Coder coder = OpiDialect.OPI_DE.equals(opiDialect)?
                      new OpiLengthCoder() :
                      new OpiNlCoder();

        yield new OutboundOpiConnectionManager(delegate,
            terminal,
            executorService,
            coder);
      }
      default -> throw new IllegalStateException("Missing switch: " + terminal.mode());
    };
  }
}
