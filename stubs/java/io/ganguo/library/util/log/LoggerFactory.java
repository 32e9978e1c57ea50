/* Stand-in for the ganguo library's LoggerFactory: makes a Logger named for a class or a name. */
package io.ganguo.library.util.log;

public class LoggerFactory {
    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }
}
