/**
 * Declares the module's dependencies on Jetty, Jersey, Jackson, smart-card I/O, HttpClient and
 * JavaFX, and exports the application, restful and commons packages.
 */
module info.sls {
    requires org.slf4j;
    requires java.smartcardio;
    requires org.eclipse.jetty.servlet;
    requires org.eclipse.jetty.util;
    requires jersey.server;
    requires jersey.container.servlet;
    requires jersey.container.servlet.core;
    requires org.eclipse.jetty.server;
    requires java.ws.rs;
    requires org.apache.httpcomponents.httpclient;
    requires jersey.common;
    requires com.fasterxml.jackson.databind;
    requires com.fasterxml.jackson.jaxrs.json;
    requires javafx.fxml;
    requires javafx.controls;
    exports info.sls;
    exports restful;
    exports commons;
    // FXMLLoader needs reflective access to inject the controller's private @FXML fields.
    opens info.sls to javafx.fxml;
}
