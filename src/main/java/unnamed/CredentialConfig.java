/*
 * Holds a key, secret and token as mutable strings on top of BaseConfig. Each value stays null
 * until its setter runs, and setters store the argument unchecked.
 */
package unnamed;

public class CredentialConfig extends BaseConfig{
    private String key;
    private String secret;
    private String token;

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
