/*
 * Streams a REST response by running the job's request loop with the output stream and request
 * placed in a fresh per-call map, then appending an optional closing string.
 */
package belroria.servicecargueproductoscontrato_0_2;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

class RestResponseStreamingOutput implements StreamingOutput {

    private final Map request;

    public void write(OutputStream output) {
        Map<String, Object> globalMap = new HashMap<String, Object>();
        try {
            globalMap.put("restResponseStream", output);
            globalMap.put("restRequest", request);
            // Job context must be in the map before the loop reads it.
            this.outer.populateRequestWithJobContext(globalMap, this.outer.job);
            this.outer.job.tRESTRequest_1_LoopProcess(globalMap);
            // The closing string is written only after the loop has produced its output.
            if (globalMap.containsKey("restResponseWrappingClosure")) {
                output.write(((String) globalMap.get("restResponseWrappingClosure")).getBytes());
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any failure, including Errors, becomes an HTTP 500.
            throw new WebApplicationException(ex, 500);
        } finally {
            // Runs even on failure, so connections passed through the map get closed.
            this.outer.closePassedDataSourceConnections(globalMap);
        }
    }

    RestResponseStreamingOutput(ServiceCargueProductosContrato.RestServiceProviderImpl4TalendJob outer, Map request) {
        this.outer = outer;
        this.request = request;
    }

    final ServiceCargueProductosContrato.RestServiceProviderImpl4TalendJob outer;

}
