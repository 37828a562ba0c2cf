/*
 * Stand-in for the SAF framework's second logger (China Mobile's billing framework), the one
 * SafFrameworkApplication uses: the same as valledor.framework.util.Logger.
 */
package valledor.framework.log;

public class Logger extends valledor.framework.util.Logger {
    private Logger(String name) {
        super(name);
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }
}
