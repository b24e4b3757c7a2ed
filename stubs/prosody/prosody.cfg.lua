-- The chat server's configuration for runs and tests (stubs/prosody/start.sh fills in @RUN@):
-- Debian's prosody on 127.0.0.1:5222 for the domain that the app names, TLS required, no
-- server-to-server links, accounts stored in files under @RUN@.
run_as_root = true
certificates = "@RUN@"
pidfile = "@RUN@/prosody.pid"
data_path = "@RUN@/data"
log = { info = "@RUN@/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "posix" }
modules_disabled = { "s2s" }
c2s_require_encryption = true
authentication = "internal_hashed"
storage = "internal"

VirtualHost "203.0.113.10"
	ssl = { key = "@RUN@/server.key", certificate = "@RUN@/server.crt" }
