package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ListIterator;
import java.util.StringTokenizer;

/**
 * POP3 client on top of Pop3Connection. Most commands are sent only in state 1, which only a
 * successful login sets; quit moves state 1 to 2.
 */
public class Pop3Client extends Pop3Connection
{

    /**
     * Parses two whitespace-separated integers, e.g. "3 1200" gives StatusInfo(3, 1200). Returns
     * null for an empty line, a missing second token or a non-numeric token; extra tokens are
     * ignored.
     */
    private static StatusInfo parseSizeLine(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s);
        if(!stringtokenizer.hasMoreElements())
        {
            return null;
        }
        else
        {
            try
            {
                int i = Integer.parseInt(stringtokenizer.nextToken());
                if(!stringtokenizer.hasMoreElements())
                {
                    return null;
                }
                int j = Integer.parseInt(stringtokenizer.nextToken());
                return new StatusInfo(i, j);
            }
            catch(NumberFormatException numberformatexception)
            {
                return null;
            }
        }
    }

    /**
     * Parses an integer followed by one string token, e.g. "2 abc" gives StatusInfo(2, "abc").
     * Null on an empty line, a missing token or a non-numeric first token.
     */
    private static StatusInfo parseUidLine(String s)
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s);
        if(!stringtokenizer.hasMoreElements())
        {
            return null;
        }
        else
        {
            try
            {
                int i = Integer.parseInt(stringtokenizer.nextToken());
                if(!stringtokenizer.hasMoreElements())
                {
                    return null;
                }
                String s1 = stringtokenizer.nextToken();
                return new StatusInfo(i, s1);
            }
            catch(NumberFormatException numberformatexception)
            {
                return null;
            }
        }
    }

    /**
     * Sent in any state, and reads the rest of the reply only when the command succeeds.
     */
    public boolean reset()
            throws IOException
    {
        if(sendCommand(12) == 0)
        {
            getAdditionalReply();
            return true;
        } else
        {
            return false;
        }
    }

    public boolean delete(int i)
            throws IOException
    {
        // The && skips the command entirely when not logged in.
        return getState() == 1 && sendCommand(6, Integer.toString(i)) == 0;
    }

    public StatusInfo getListEntry(int i)
            throws IOException
    {
        if(getState() != 1)
        {
            return null;
        }
        if(sendCommand(4, Integer.toString(i)) != 0)
        {
            return null;
        } else
        {
             // Skips the first three characters of the status line so that parsing starts at the
             // numbers that follow.
             return parseSizeLine(lastReplyLine.substring(3));
        }
    }

    public StatusInfo[] getListEntries()
            throws IOException
    {
        if(getState() != 1)
        {
            return null;
        }
        if(sendCommand(4) != 0)
        {
            return null;
        }
        getAdditionalReply();
        // The first reply line is the status line, the last one ends the list
        int i = replyLines.size() - 2;
        // One entry per line between the status line and the end line, e.g. 6 reply lines give 4
        // entries.
        StatusInfo entries[] = new StatusInfo[i];
        // Index 1 starts after the status line.
        ListIterator listiterator = replyLines.listIterator(1);
        for(int j = 0; j < i; j++)
        {
            // A line that cannot be parsed leaves a null entry in the array.
            entries[j] = parseSizeLine((String)listiterator.next());
        }

        return entries;
    }

    public StatusInfo getUidEntry(int i)
            throws IOException
    {
        if(getState() != 1)
        {
            return null;
        }
        if(sendCommand(11, Integer.toString(i)) != 0)
        {
            return null;
        } else
        {
            return parseUidLine(lastReplyLine.substring(3));
        }
    }

    public StatusInfo[] getUidEntries()
            throws IOException
    {
        if(getState() != 1)
        {
            return null;
        }
        if(sendCommand(11) != 0)
        {
            return null;
        }
        getAdditionalReply();
        // The first reply line is the status line, the last one ends the list
        int i = replyLines.size() - 2;
        StatusInfo entries[] = new StatusInfo[i];
        ListIterator listiterator = replyLines.listIterator(1);
        for(int j = 0; j < i; j++)
        {
            entries[j] = parseUidLine((String)listiterator.next());
        }

        return entries;
    }

    /**
     * Username and password are sent in sequence. The state becomes 1 only if both succeed; any
     * failure leaves it at 0.
     */
    public boolean login(String username, String password)
            throws IOException
    {
        if(getState() != 0)
        {
            return false;
        }
        if(sendCommand(0, username) != 0)
        {
            return false;
        }
        if(sendCommand(1, password) != 0)
        {
            return false;
        } else
        {
            setState(1);
            return true;
        }
    }

    public boolean apopLogin(String username, String timestamp, String secret)
            throws IOException, NoSuchAlgorithmException
    {
        if(getState() != 0)
        {
            return false;
        }
        // MD5 over the timestamp followed by the secret, encoded with the connection charset.
        MessageDigest messagedigest = MessageDigest.getInstance("MD5");
        byte digest[] = messagedigest.digest((timestamp + secret).getBytes(getCharset()));
        // Hex-encode the digest, two digits per byte
        StringBuilder hex = new StringBuilder(128);
        for(int i = 0; i < digest.length; i++)
        {
            int j = 0xff & digest[i];
            // Pads values below 16 with a zero so every byte gives exactly two hex digits, e.g.
            // 0x0a gives "0a", and a 16-byte digest gives 32 characters.
            if(j <= 15)
            {
                hex.append("0");
            }
            hex.append(Integer.toHexString(j));
        }

        // The argument is the username, one space, then the hex digest.
        if(sendCommand(9, new StringBuilder(256).append(username).append(' ').append(hex.toString()).toString()) != 0)
        {
            return false;
        } else
        {
            setState(1);
            return true;
        }
    }

    /**
     * The command is sent whatever the state; success is read from replyCode.
     */
    public boolean quit()
            throws IOException
    {
        if(getState() == 1)
        {
            setState(2);
        }
        sendCommand(2);
        if(replyCode != 0)
        {
            return false;
        } else
        {
            return true;
        }
    }

    public boolean noop()
            throws IOException
    {
        return getState() == 1 && sendCommand(7) == 0;
    }

    public boolean checkMailbox()
            throws IOException
    {
        return getState() == 1 && sendCommand(8) == 0;
    }

    public Reader retrieve(int i) throws IOException {
        if (getState() != 1) {
            return null;
        } else if(sendCommand(5, Integer.toString(i)) != 0) {
            return null;
        } else return new BufferedStringReader(reader);
    }

    public Reader retrieveTop(int i, int j)
            throws IOException
    {
        // A negative line count is refused before anything is sent.
        if(j < 0 || getState() != 1)
        {
            return null;
        }
        // Message number and line count separated by a space, e.g. "2 10".
        if(sendCommand(10, Integer.toString(i) + " " + Integer.toString(j)) != 0)
        {
            return null;
        } else
        {
            return new BufferedStringReader(reader);
        }
    }

    public StatusInfo getStat()
            throws IOException
    {
        if(getState() != 1)
        {
            return null;
        }
        if(sendCommand(3) != 0)
        {
            return null;
        } else
        {
            return parseSizeLine(lastReplyLine.substring(3));
        }
    }
}
