package com.elmerel.zensanex.dvd.app3;

/**
 * Settings of the embedded web server started by {@link AppWebServer}.
 */
public class WebServerConfig
{
    private final String hostInterface;

    private WebServerConfig(String hostInterface) {
        this.hostInterface = hostInterface;
    }

    /**
     * The interface the connector binds to.
     */
    public String getHostInterface() {
        return hostInterface;
    }

    public static class Factory
    {
        /**
         * AppWebServer picks a free port and its own threads, so only the host interface is kept.
         */
        public static WebServerConfig newProductionConfig(String contextName, int port, String hostInterface,
                int minThreads, int maxThreads) {
            return new WebServerConfig(hostInterface);
        }
    }
}
