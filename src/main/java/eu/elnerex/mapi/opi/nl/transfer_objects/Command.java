/*
 * Holds a command text as the element's text, with optional length limits, a timeout and an
 * unpredictable number as attributes. Both constructors are private, so code builds instances
 * through builder(), a hand-written builder that copies its collected values into the private
 * constructor on build().
 */
package eu.elnerex.mapi.opi.nl.transfer_objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Command {

  @XmlAttribute(name = "MinLength")
  @Attribute(name = "MinLength", required = false)
  private Integer minLength;

  @XmlAttribute(name = "MaxLength")
  @Attribute(name = "MaxLength", required = false)
  private Integer maxLength;

  @XmlAttribute(name = "TimeOut")
  @Attribute(name = "TimeOut", required = false)
  private Integer timeOut;

  @XmlAttribute(name = "UnpredictableNumber")
  @Attribute(name = "UnpredictableNumber", required = false)
  private String unpredictableNumber;

  @XmlValue
  @Text(required = false)
  private String command;

  /**
   * Reflection-based XML binders can still call this private constructor when reading a Command.
   */
  private Command(){}

  /**
   * Parameter order must match the call in build(). minLength, maxLength and timeOut are all
   * Integer, so swapping two of them would still compile.
   */
  private Command(Integer minLength,
                  Integer maxLength,
                  Integer timeOut,
                  String unpredictableNumber,
                  String command) {
    this.minLength = minLength;
    this.maxLength = maxLength;
    this.timeOut = timeOut;
    this.unpredictableNumber = unpredictableNumber;
    this.command = command;
  }

  public static CommandBuilder builder() {
    return new CommandBuilder();
  }

  public String command() {
    return command;
  }

  public Integer maxLength() {
    return maxLength;
  }

  public Integer minLength() {
    return minLength;
  }

  public Integer timeOut() {
    return timeOut;
  }

  public String unpredicatableNumber() {
    return unpredictableNumber;
  }

  /**
   * Each setter stores one value and returns this for chaining, and values never set stay null.
   * build() passes values through unchecked, so minLength 8 and maxLength 4 reach the Command as
   * given.
   */
  public static class CommandBuilder {
    private Integer minLength;
    private Integer maxLength;
    private Integer timeOut;
    private String unpredictableNumber;
    private String command;

    /**
     * Package-private, so code in other packages must start from Command.builder().
     */
    CommandBuilder() {
    }

    public Command build() {
      return new Command(
              minLength,
              maxLength,
              timeOut,
              unpredictableNumber,
              command);
    }

    public CommandBuilder command(String command) {
      this.command = command;
      return this;
    }

    public CommandBuilder maxLength(Integer maxLength) {
      this.maxLength = maxLength;
      return this;
    }

    public CommandBuilder minLength(Integer minLength) {
      this.minLength = minLength;
      return this;
    }

    public CommandBuilder timeOut(Integer timeOut) {
      this.timeOut = timeOut;
      return this;
    }

    /**
     * Prints each collected value, so an unset timeOut shows as timeOut=null.
     */
    @Override
    public String toString() {
      return "Command.CommandBuilder(minLength=" + this.minLength + ", maxLength=" + this.maxLength + ", timeOut=" + this.timeOut + ", unpredictableNumber=" + this.unpredictableNumber + ", command=" + this.command + ")";
    }

    public CommandBuilder unpredictableNumber(String unpredictableNumber) {
      this.unpredictableNumber = unpredictableNumber;
      return this;
    }
  }
}
