// Stand-in for ExoMedia (com.devbrackets.android.exomedia; see ui.widget.VideoView): the app-wide
// data-source provider that the library's players ask for their data sources. The VideoView
// stand-in plays through the platform's VideoView and does not ask it.
package com.devbrackets.android.exomedia;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class ExoMedia {
    private static volatile DataSourceFactoryProvider dataSourceFactoryProvider;

    public interface DataSourceFactoryProvider {
        DataSource.Factory provide(String userAgent, TransferListener listener);
    }

    public static void setDataSourceFactoryProvider(DataSourceFactoryProvider provider) {
        dataSourceFactoryProvider = provider;
    }
}
