package app.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import action.sync.PendingActionFetcher;
import action.sync.StatusUpdateRetrier;
import app.certificate.CertificateUpdater;
import app.device.api.ManagedApiClient;
import app.managed.ManagementStatusManager;
import time.Clock;
import app.remote.ActionRemoteClient;
import io.seldezo.companion.model.actions.ActionFetchWorker;
import io.seldezo.companion.model.actions.ActionWorker;
import io.seldezo.companion.model.certificates.CertificateWorker;
import io.seldezo.companion.model.location.FindMyDeviceStateWorker;
import api.DeviceApiService;
import app.location.LocationStatusMonitor;
import action.sync.ActionService;

/**
 * The worker factory for ids 21–24: kind 0 builds the action fetch worker, 1 the action worker,
 * 2 the certificate worker and 3 the find-my-device state worker, each with its bindings.
 */
public final class SubProvider implements WorkerAssistedFactory<ListenableWorker> {
    public final SwitchingProvider provider;
    public final int kind;

    public SubProvider(SwitchingProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponent component = provider.component;
        switch (kind) {
            case 0:
                {
                    ManagedApiClient client = (ManagedApiClient) component.apiService.get();
                    StatusUpdateRetrier retrier = new StatusUpdateRetrier(new Clock(16), component.actionDao(), new ActionRemoteClient(client, new Clock(16)));
                    PendingActionFetcher fetcher = new PendingActionFetcher(new Clock(16), component.actionDao(), new ActionRemoteClient(client, new Clock(16)), retrier);
                    return new ActionFetchWorker(fetcher, (ActionService) component.actionProcessor.get(), context, parameters);
                }
            case 1:
                return new ActionWorker(new Clock(16), (ActionService) component.actionProcessor.get(), component.actionDao(), component.actionScheduler(), context, parameters);
            case 2:
                return new CertificateWorker(component.certificateService.get(), component.eventLogger(), context, parameters);
            default:
                {
                    ManagementStatusManager manager = (ManagementStatusManager) component.managementStatusManager.get();
                    DeviceApiService api = new DeviceApiService((ManagedApiClient) component.apiService.get());
                    return new FindMyDeviceStateWorker(api, new LocationStatusMonitor(component.locationSettingsChecker(), manager), context, parameters);
                }
        }
    }
}
