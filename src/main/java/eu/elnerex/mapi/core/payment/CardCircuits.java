/*
 * A three-field value; Lombok generates its builder, all-args constructor, getters and toString.
 */
package eu.elnerex.mapi.core.payment;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Builder
@AllArgsConstructor
@Getter
@ToString
public class CardCircuits
{
  String displayName;

  String Module;

  CardCircuit cardCircuit;
}
