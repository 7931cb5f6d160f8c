/*
 * Describes a server entry by node code, country code and display name, with a fastest flag fixed
 * at construction. toString serialises the three strings to JSON under the keys "nc", "cc" and
 * "name", and the companion's parse reads them back. A round trip keeps the three strings but
 * always yields fastest false, because parse uses the no-argument constructor.
 */
package d.a.b.applock.server;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerInfo {
    public static final ServerInfoCompanion companion;
    @NotNull
    private String countryCode;
    private final boolean fastest;
    @NotNull
    private String nodeCode;
    @NotNull
    private String serverName;
    
    static {
        companion = new ServerInfoCompanion();
    }
    
    public ServerInfo() {
        this(false);
    }
    
    public ServerInfo(final boolean fastest) {
        this.fastest = fastest;
        this.countryCode = "";
        this.nodeCode = "";
        // New entries start with empty codes and the name "Fastest Server", which is also what
        // parse returns for unreadable input.
        this.serverName = "Fastest Server";
    }
    
    @Override
    public boolean equals(@Nullable final Object o) {
        // fastest is not compared, so two entries that differ only in that flag are equal, in line
        // with hashCode, which also leaves it out.
        return o != null && o instanceof ServerInfo && Intrinsics.areEqual(this.countryCode, ((ServerInfo)o).countryCode) && Intrinsics.areEqual(this.nodeCode, ((ServerInfo)o).nodeCode) && Intrinsics.areEqual(this.serverName, ((ServerInfo)o).serverName);
    }
    
    @Override
    public int hashCode() {
        return (this.countryCode.hashCode() * 31 + this.nodeCode.hashCode()) * 31 + this.serverName.hashCode();
    }
    
    public final void setCountryCode(@NotNull final String countryCode) {
        this.countryCode = countryCode;
    }
    
    public final void setNodeCode(@NotNull final String nodeCode) {
        this.nodeCode = nodeCode;
    }
    
    public final void setServerName(@NotNull final String serverName) {
        this.serverName = serverName;
    }
    
    @NotNull
    @Override
    public String toString() {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("nc", this.nodeCode);
            jsonObject.put("cc", this.countryCode);
            jsonObject.put("name", this.serverName);
            return jsonObject.toString();
        }
        catch (final JSONException e) {
            // A JSONException here is wrapped so that toString keeps its unchecked signature.
            throw new RuntimeException(e);
        }
    }
    
    public static final class ServerInfoCompanion
    {
        @NotNull
        public final ServerInfo parse(@NotNull final String json) {
            try {
                final JSONObject jsonObject = new JSONObject(json);
                final ServerInfo serverInfo = new ServerInfo();
                // optString returns an empty string for a missing key, so {"nc":"a","cc":"b"}
                // gives the name "" rather than the default "Fastest Server".
                final String nodeCode = jsonObject.optString("nc");
                serverInfo.setNodeCode(nodeCode);
                final String countryCode = jsonObject.optString("cc");
                serverInfo.setCountryCode(countryCode);
                final String serverName = jsonObject.optString("name");
                serverInfo.setServerName(serverName);
                return serverInfo;
            }
            catch (final Exception e) {
                return new ServerInfo();
            }
        }
    }
}
