/*
 * Turns decoded text into an email result. Text without a mailto: or MAILTO: prefix is accepted
 * only if it validates as a bare address. Otherwise the part between the scheme and '?' gives the
 * recipients, and the query supplies to, cc, bcc, subject and body.
 */
package unnamed;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Parses a "mailto:" URI result, which specifies an email recipient as well as
 * some content of the message.
 */
public final class MailtoResultParser extends sj8 {
  
  private static final Pattern COMMA = Pattern.compile(",");
  
  @Override
  public EmailParsedResult k(Result3 result) {
    String rawText = c(result);
    if (!rawText.startsWith("mailto:") && !rawText.startsWith("MAILTO:")) {
      if (!EmailAddressValidator.isValid(rawText)) {
        return null;
      }
      return new EmailParsedResult(rawText);
    }
    // substring(7) drops the seven-character scheme, so for mailto:a,b?cc=c the host part is a,b
    // and cc is c.
    String hostEmail = rawText.substring(7);
    int queryStart = hostEmail.indexOf('?');
    if (queryStart >= 0) {
      hostEmail = hostEmail.substring(0, queryStart);
    }
    String email;
    try {
      // If p throws IllegalArgumentException the whole result is rejected with null.
      email = p(hostEmail);
    } catch (IllegalArgumentException iae) {
      return null;
    }
    String[] tos = null;
    if (!email.isEmpty()) {
      tos = COMMA.split(email);
    }
    Map<String,String> nameValues = m(rawText);
    String[] ccs = null;
    String[] bccs = null;
    String subject = null;
    String body = null;
    if (nameValues != null) {
      // The to parameter is read only when the part before '?' gave no recipients.
      if (tos == null) {
        String tosString = nameValues.get("to");
        if (tosString != null) {
          tos = COMMA.split(tosString);
        }
      }
      String ccString = nameValues.get("cc");
      if (ccString != null) {
        ccs = COMMA.split(ccString);
      }
      String bccString = nameValues.get("bcc");
      if (bccString != null) {
        bccs = COMMA.split(bccString);
      }
      subject = nameValues.get("subject");
      body = nameValues.get("body");
    }
    return new EmailParsedResult(tos, ccs, bccs, subject, body);
  }

}
