/*
 * Starts an HTTP server on localhost port 8088 with one POST resource at the root, which turns a
 * text body of "code;quantity" lines into a JSON object mapping each code to its integer quantity.
 * The resource puts the body in a map under "body" and hands it to RestResponseStreamingOutput.
 * The loop method reads it from globalMap's "restRequest" entry, writes the opening part to
 * "restResponseStream" and stores the closing brace under "restResponseWrappingClosure".
 */
package belroria.servicecargueproductoscontrato_0_2;

import java.io.OutputStream;
import java.net.URI;
import java.util.Collections;
import java.util.Map;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.StreamingOutput;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/** Loads a contract's products and answers each code's quantity. */
public class ServiceCargueProductosContrato {

    public static void main(String[] args) {
        JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:8088/"),
                new ResourceConfig().register(new RestServiceProviderImpl4TalendJob()));
    }

    /**
     * Every line needs a second ';' field holding an integer. Otherwise the index or parse
     * exception propagates, and an empty body fails this way too.
     */
    void tRESTRequest_1_LoopProcess(Map<String, Object> globalMap) throws Exception {
        String body = (String) ((Map) globalMap.get("restRequest")).get("body");
        String json = "";
        for (String line : body.split("\n")) {
            String[] row = line.split(";");
            // "A1;3\nB2;1" builds ",\"A1\":3,\"B2\":1"; a repeated code yields a repeated key.
            json += ",\"" + row[0] + "\":" + Integer.parseInt(row[1]);
        }
        ((OutputStream) globalMap.get("restResponseStream")).write(("{" + json.substring(1)).getBytes());
        // The closing brace is stored here, not written to the stream.
        globalMap.put("restResponseWrappingClosure", "}");
    }

    @Path("/")
    public static class RestServiceProviderImpl4TalendJob {

        final ServiceCargueProductosContrato job = new ServiceCargueProductosContrato();

        @POST
        public StreamingOutput cargue(String body) {
            return new RestResponseStreamingOutput(this, Collections.singletonMap("body", body));
        }

        void populateRequestWithJobContext(Map<String, Object> globalMap, ServiceCargueProductosContrato job) {
        }

        void closePassedDataSourceConnections(Map<String, Object> globalMap) {
        }
    }
}
