// Stand-in back end: the list of areas whose endpoints the server serves.
package com.fenrivan.followup.stub;

public class Routes {
    static void registerAll(BackendServer server) {
        new ExpertRoutes().register(server);
        new HealingRoutes().register(server);
        new HealthRoutes().register(server);
        new MassRoutes().register(server);
        new MediaRoutes().register(server);
        new MessageRoutes().register(server);
        new PatientRoutes().register(server);
        new ProfileRoutes().register(server);
        new RegisterRoutes().register(server);
        new ServiceRoutes().register(server);
        new StatisticsRoutes().register(server);
    }
}
