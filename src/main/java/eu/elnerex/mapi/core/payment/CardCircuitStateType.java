/*
 * A two-state accepted or denied flag parsed from text. from() matches case-insensitively and
 * returns ACCEPTED for null or any unrecognised string, so from("Rejected") yields ACCEPTED.
 */
package eu.elnerex.mapi.core.payment;

public enum CardCircuitStateType {
  ACCEPTED("Accepted"), DENIED("Denied");

  private String description;

  CardCircuitStateType(String description) {
    this.description = description;
  }

  public static CardCircuitStateType from(String cardCircuitStateType) {
    if (cardCircuitStateType != null) {
      for (CardCircuitStateType type : CardCircuitStateType.values()) {
        if (cardCircuitStateType.equalsIgnoreCase(type.description)) {
          return type;
        }
      }
    }
    return ACCEPTED;
  }

  @Override
  public final String toString() {
    return description;
  }
}
