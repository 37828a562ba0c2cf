/*
 * Stand-in for the log part of the SAF device log: LogreportHandler sets nothing in it, so it is
 * written as an empty object.
 */
package valledor.framework.logreport.monitor.report;

public final class LogInfo {
}
