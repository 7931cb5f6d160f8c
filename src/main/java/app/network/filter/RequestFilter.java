/*
 * Predicate over a RequestLog; accept returns whether the entry passes.
 */
package app.network.filter;

import app.net.support.RequestLog;

public interface RequestFilter {

    boolean accept(RequestLog requestLog);
}
