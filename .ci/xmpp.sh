#!/bin/bash
# XMPP chat server for the patient chat (ReplyListActivity): Debian's prosody on loopback,
# TLS required, certificate for the app's SERVICE_NAME trusted by the test JVM through
# $XMPP_DIR/truststore.jks (surefire sets javax.net.ssl.trustStore to it).
# Idempotent: installs, writes config and certificate, creates the accounts, starts the server.
set -e
XMPP_DIR=/var/lib/followup-xmpp
DOMAIN=followup.example
PORT=5222
# accounts the app and the tests log in with (stubs/server/seed.json: doctors.unified_user_id, im_accounts)
ACCOUNTS="u1001:x123456 u2001:p123456"

if ! command -v prosody >/dev/null; then
    apt-get install -y -q prosody >/dev/null 2>&1 || { apt-get update -q >/dev/null && apt-get install -y -q prosody >/dev/null; }
fi
command -v keytool >/dev/null || { echo "keytool missing" >&2; exit 1; }
mkdir -p $XMPP_DIR/data
if [ ! -f $XMPP_DIR/$DOMAIN.crt ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=$DOMAIN" \
        -addext "subjectAltName=DNS:$DOMAIN,DNS:localhost,IP:127.0.0.1" \
        -keyout $XMPP_DIR/$DOMAIN.key -out $XMPP_DIR/$DOMAIN.crt 2>/dev/null
    rm -f $XMPP_DIR/truststore.jks
fi
if [ ! -f $XMPP_DIR/truststore.jks ]; then
    keytool -importcert -noprompt -alias $DOMAIN -file $XMPP_DIR/$DOMAIN.crt \
        -keystore $XMPP_DIR/truststore.jks -storepass changeit -storetype JKS >/dev/null
fi
cat > $XMPP_DIR/prosody.cfg.lua <<CFG
pidfile = "$XMPP_DIR/prosody.pid"
data_path = "$XMPP_DIR/data"
daemonize = false
modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "ping"; "offline" }
modules_disabled = { "s2s" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { $PORT }
c2s_require_encryption = true
allow_unencrypted_plain_auth = false
authentication = "internal_hashed"
certificates = "$XMPP_DIR"
log = { info = "$XMPP_DIR/prosody.log"; error = "$XMPP_DIR/prosody.err" }
ssl = { certificate = "$XMPP_DIR/$DOMAIN.crt"; key = "$XMPP_DIR/$DOMAIN.key" }
VirtualHost "$DOMAIN"
CFG
chown -R prosody:prosody $XMPP_DIR 2>/dev/null || true
chmod 644 $XMPP_DIR/truststore.jks
for a in $ACCOUNTS; do
    runuser -u prosody -- prosodyctl --config $XMPP_DIR/prosody.cfg.lua register "${a%%:*}" $DOMAIN "${a#*:}" >/dev/null 2>&1 || true
done
if ! (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; then
    nohup runuser -u prosody -- prosody --config $XMPP_DIR/prosody.cfg.lua >$XMPP_DIR/stdout.log 2>&1 &
    for i in $(seq 1 50); do
        (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break
        sleep 0.2
    done
fi
(exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null || { echo "xmpp server did not start" >&2; cat $XMPP_DIR/prosody.err $XMPP_DIR/stdout.log >&2; exit 1; }
echo "xmpp: prosody on 127.0.0.1:$PORT ($DOMAIN)"
