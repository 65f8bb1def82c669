package config;

/**
 * The certificates that the app's HTTPS clients trust (ReportService builds its trust store from
 * them). The vendor's own authorities are not part of this code; this is a self-signed authority
 * made for the local stand-in of the vendor's servers (stubs/server).
 */
public final class Certificates {
    public static final String PEM = ""
            + "-----BEGIN CERTIFICATE-----\n"
            + "MIIDGzCCAgOgAwIBAgIUOtYBE/g2IkiiIXWjxcXlQf/rOXQwDQYJKoZIhvcNAQEL\n"
            + "BQAwHTEbMBkGA1UEAwwSdmVuZG9yIHN0YW5kLWluIENBMB4XDTI2MTIxNjIxNDYy\n"
            + "MFoXDTM2MTIxMzIxNDYyMFowHTEbMBkGA1UEAwwSdmVuZG9yIHN0YW5kLWluIENB\n"
            + "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1ENX/Qp/UsAA8PfrTEOI\n"
            + "kaMrbnNj2xksZJXSwWj+z0ahx6O0itteh7PIek7Tn3icY9d90kZqqYNnndDgri3J\n"
            + "9ubSXnRw+6a2RYuka0Hz1KOeYA2uFlqqEgj4ATDT/nTcIejtaGKIunnGaEaP13RQ\n"
            + "LPhMLqJC6AetdbDHYGQoCUio2TwsWpW9c1pzZI5f2VRpkRU9XR8z5UvybkR9xutP\n"
            + "oZl60w9NTGJQ1tizBNwuZcdZkk7mFAxmV2B/dH0EXv3NTbNW3F3jZBT++upTKJBo\n"
            + "/loUNbHlsYD9nQ3gVkEdAv8oEF5OHvpCtmdf+uY+p7oSrsnbRShY2HXVZ8ixq1/1\n"
            + "+wIDAQABo1MwUTAdBgNVHQ4EFgQUeAiYiNQ3KPhT7gP/I9m/91OXSiUwHwYDVR0j\n"
            + "BBgwFoAUeAiYiNQ3KPhT7gP/I9m/91OXSiUwDwYDVR0TAQH/BAUwAwEB/zANBgkq\n"
            + "hkiG9w0BAQsFAAOCAQEAwV1tRR8V7xUzNNeaiIHshmCWAi8RptFvMGMEm870x8Nn\n"
            + "ta/GK9mxxc5XCleY43rGVkXX9j9RqwtEWSPyVB1fucoXELdPUo3xEsLzkPValkaj\n"
            + "NjFuniZA7rUVD6xNsaE1HMPnZZwGS9tHNqFK+ra1tUMEiCn0Z+n4Apthy8H+9UlB\n"
            + "JOrUun+KANV9LSbdfUPYar8WHAsekmKPq0FnhQ9Xxg1GtQrxXP0Vk33TkIdpFFMm\n"
            + "e/7k1K1P/TEhFgB/dhLLjaz2uo/JI8SoilnSrkJv+Eu91aP2EtQOHZqRiSheXDRX\n"
            + "3YPXAUhPHfxsmJN2W6fj03AEXbQOpwSiisvlsldvrw==\n"
            + "-----END CERTIFICATE-----\n";

    private Certificates() {
    }
}
