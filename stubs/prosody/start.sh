#!/usr/bin/env bash
# Starts the chat server (Debian's prosody) for the app on 127.0.0.1:5222, domain 203.0.113.10:
# makes its TLS certificate and the JVM trust store that trusts it (javax.net.ssl.trustStore in
# pom.xml), and an XMPP account with the app password for each user of stubs/backend/seed/users.json.
# When it is already running, only sets the seeded users' passwords again.
set -euo pipefail
cd "$(dirname "$0")/../.."
RUN=/tmp/galbezo-prosody
DOMAIN=203.0.113.10
# the seeded users' accounts, with their seeded passwords again (a test may have changed one)
accounts() {
	sed -n 's/.*"userName": *"\([^"]*\)".*"password": *"\([^"]*\)".*/\1 \2/p' stubs/backend/seed/users.json |
		while read -r name pwd; do prosodyctl --config $RUN/prosody.cfg.lua register "$name" $DOMAIN "$pwd"; done
}
if [ -f $RUN/prosody.pid ] && kill -0 "$(cat $RUN/prosody.pid)" 2>/dev/null; then
	accounts
	exit 0
fi
rm -rf $RUN && mkdir -p $RUN/data
sed "s|@RUN@|$RUN|g" stubs/prosody/prosody.cfg.lua > $RUN/prosody.cfg.lua
openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=$DOMAIN" \
	-addext "subjectAltName=IP:$DOMAIN,DNS:$DOMAIN" -keyout $RUN/server.key -out $RUN/server.crt 2>/dev/null
chmod 644 $RUN/server.key
keytool -importcert -noprompt -alias galbezo-xmpp -file $RUN/server.crt \
	-keystore $RUN/truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
accounts
prosody --config $RUN/prosody.cfg.lua -D
for i in $(seq 1 50); do
	(exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
	sleep 0.2
done
echo "prosody did not start; see $RUN/prosody.log" >&2
exit 1
