// Stand-in back end: the list of areas whose endpoints the server serves.
package com.fenrivan.followup.stub;

public class Routes {
    static void registerAll(BackendServer server) {
        new ProfileRoutes().register(server);
        new ExpertRoutes().register(server);
        new RegisterRoutes().register(server);
        new PatientRoutes().register(server);
    }
}
