package unnamed;

/**
 * Parses text starting with "smtp:" or "SMTP:" into an email address result,
 * with an optional subject and body separated by colons.
 */

public final class SmtpUrlParser extends sj8 {

  @Override
  public mn2 k(oj8 result) {
    String rawText = sj8.c(result);
    // Only these two spellings match, so "Smtp:" returns null.
    if (!rawText.startsWith("smtp:") && !rawText.startsWith("SMTP:")) {
        return null;
    }
    // 5 is the length of "smtp:".
    String emailAddress = rawText.substring(5);
    String subject = null;
    String body = null;
    int firstColon = emailAddress.indexOf(':');
    if (firstColon >= 0) {
      subject = emailAddress.substring(firstColon + 1);
      emailAddress = emailAddress.substring(0, firstColon);
      int secondColon = subject.indexOf(':');
      if (secondColon >= 0) {
        body = subject.substring(secondColon + 1);
        subject = subject.substring(0, secondColon);
      }
    }
    return new mn2(new String[] { emailAddress }, null, null, subject, body);
  }

}
