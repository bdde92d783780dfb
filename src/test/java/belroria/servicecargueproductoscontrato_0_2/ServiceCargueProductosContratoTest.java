/*
 * Starts the server in-process and posts a well-formed body, expecting the JSON object, and then a
 * non-numeric quantity, expecting status 500.
 */
package belroria.servicecargueproductoscontrato_0_2;

import static org.junit.Assert.assertEquals;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;

import org.junit.Test;

public class ServiceCargueProductosContratoTest {

    @Test
    public void answersQuantitiesAnd500OnBadRow() {
        // The server keeps running after main returns, so port 8088 must be free.
        ServiceCargueProductosContrato.main(null);
        WebTarget target = ClientBuilder.newClient().target("http://localhost:8088/");
        assertEquals("{\"A1\":3,\"B2\":1}", target.request().post(Entity.text("A1;3\nB2;1"), String.class));
        // "x" makes Integer.parseInt throw.
        assertEquals(500, target.request().post(Entity.text("A1;x")).getStatus());
    }
}
