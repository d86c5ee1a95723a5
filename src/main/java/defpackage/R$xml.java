package defpackage;

public final class R$xml {
        public static int full_backup_content_merger = 2132148225; // @xml/full_backup_content_merger
        public static int network_security_config = 2132148227; // @xml/network_security_config
    }
