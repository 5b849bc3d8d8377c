/*
 * Builds a read-only reply value from a mutable builder and, when tracing is on, logs the
 * builder's fields as one framed block during construction. Callers fill a ResponseBuilder's
 * public fields, then pass it to the constructor, which keeps only status code, body and headers;
 * server, verifyServer and the builder's message are only logged.
 */
package response;

import android.text.TextUtils;

import com.cs.bd.commerce.util.AbTestCenterUtils;

import java.util.List;
import java.util.Map;

public final class Response
{

    /**
     * This is the builder's own map object, not a copy, so changes made through the builder's map
     * later show here too.
     */
    public final Map<String, List<String>> headers;

    /**
     * Filled from the builder's body, not from its message field.
     */
    public final String message;

    public final int statusCode;


    public Response(ResponseBuilder responsebuilder)
    {
        statusCode = responsebuilder.statusCode;
        message = responsebuilder.body;
        headers = responsebuilder.headers;
        if (AbTestCenterUtils.traceEnabled)
        {
            // Lock on the class so trace blocks of concurrent responses don't interleave
            synchronized (Response.class)
            {
                try
                {
                    // Marker lines open and close the block so one response's entries can be found
                    // between them.
                    AbTestCenterUtils.logTraceMessage((new StringBuilder()).append("========response'log===================").toString());
                    AbTestCenterUtils.traceLog((new StringBuilder()).append("statusCode : ").append(responsebuilder.statusCode).toString());
                    AbTestCenterUtils.traceLog((new StringBuilder()).append("server : ").append(responsebuilder.server).toString());
                    AbTestCenterUtils.traceLog((new StringBuilder()).append("isVerifyServer : ").append(responsebuilder.verifyServer).toString());
                    // The message line is skipped when the builder's message is null or empty,
                    // while body is always logged and appears as "null" if unset.
                    if (!TextUtils.isEmpty(responsebuilder.message))
                    {
                        AbTestCenterUtils.traceLog((new StringBuilder()).append("message : ").append(responsebuilder.message).toString());
                    }
                    AbTestCenterUtils.traceLog((new StringBuilder()).append("body : ").append(responsebuilder.body).toString());
                    Map<String, List<String>> map = responsebuilder.headers;
                    // Headers are logged only when the map is present and holds at least one
                    // entry.
                    if (map != null && map.size() > 0)
                    {
                        AbTestCenterUtils.traceLog((new StringBuilder()).append("head : ").append(map.toString()).toString());
                    }
                    AbTestCenterUtils.logTraceMessage((new StringBuilder()).append("========response'log=================end").toString());
                }
                catch (Exception exception)
                {
                    // A logging failure is printed and swallowed, so tracing cannot stop
                    // construction; the fields were already assigned.
                    exception.printStackTrace();
                }
            }
        }
    }




    /**
     * Plain field holder with no checks; any field left unset keeps its default of null, 0 or
     * false.
     */
    public static final class ResponseBuilder
    {

        public String body;
        public Map<String, List<String>> headers;
        public String message;
        public int statusCode;
        public String server;
        public boolean verifyServer;

    }

}
