/*
 * Parses a JSON server reply into a return code, an interval before the next request and a list of
 * commands. Instances come only from parse, since the constructor is private.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {
    private int retCode;

    private long nextReqInterval;

    private List<ServerCommand> cmds;

    private ServerResponse() {
    }

    public int getRetCode() {
        return retCode;
    }

    public long getNextReqInterval() {
        return nextReqInterval;
    }

    public List<ServerCommand> getCmds() {
        // May return null when the reply had no cmds array.
        return cmds;
    }

    /**
     * Returns null for null input or malformed JSON. A missing ret_code gives -1 and a missing
     * next_req_interval gives 1000, so {"ret_code":0} yields code 0, interval 1000 and null cmds.
     */
    public static ServerResponse parse(String response) {
        if (response == null)
            return null;

        try {
            JSONObject object = new JSONObject(response);
            ServerResponse serverResponse = new ServerResponse();
            serverResponse.retCode = object.optInt("ret_code", -1);
            serverResponse.nextReqInterval = object.optLong("next_req_interval", 1000);

            // optJSONArray gives null when the key is absent or not an array, and cmds then stays
            // null.
            JSONArray array = object.optJSONArray("cmds");
            if (array != null) {
                serverResponse.cmds = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for entries that are not objects, and
                    // ServerCommand.parse receives that null; any null result is skipped.
                    ServerCommand cmd = ServerCommand.parse(array.optJSONObject(i));
                    if (cmd != null) {
                        serverResponse.cmds.add(cmd);
                    }
                }
            }

            return serverResponse;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
