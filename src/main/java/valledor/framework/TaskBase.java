/*
 * Empty base class for PluginTask, with no state or behavior.
 */
package valledor.framework;

public class TaskBase {
}
