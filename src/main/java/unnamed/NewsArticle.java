/*
 * Builds the header block of a news article: sender and subject are fixed at construction, while
 * newsgroups and extra headers accumulate through the add methods. toString emits From, Newsgroups
 * and Subject lines, then each added header, then an empty line that ends the block.
 */
package unnamed;

public class NewsArticle {
  private final String from;
  private final String subject;
  private final StringBuilder newsgroups;
  private final StringBuilder headers;
  private int newsgroupCount;

  public NewsArticle(String from, String subject) {
    this.from = from;
    this.subject = subject;
    newsgroups = new StringBuilder();
    headers = new StringBuilder();
    newsgroupCount = 0;
  }

  public void addHeader(String name, String value) {
    headers.append(name);
    headers.append(": ");
    headers.append(value);
    headers.append('\n');
  }

  public void addNewsgroup(String newsgroup) {
    // The post-increment tests the count before adding one, so only the first group goes in
    // without a comma; adding "a" then "b" gives "a,b".
    if (newsgroupCount++ > 0) {
      newsgroups.append(',');
    }
    newsgroups.append(newsgroup);
  }

  public String getFrom() {
    return from;
  }

  public String getNewsgroups() {
    return newsgroups.toString();
  }

  public String getSubject() {
    return subject;
  }

  @Override
  public String toString() {
    StringBuilder article = new StringBuilder();
    article.append("From: ");
    article.append(from);
    article.append("\nNewsgroups: ");
    article.append(newsgroups.toString());
    article.append("\nSubject: ");
    article.append(subject);
    article.append('\n');
    if (headers.length() > 0) {
      article.append(headers.toString());
    }
    article.append('\n');
    return article.toString();
  }
}
