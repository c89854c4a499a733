#!/usr/bin/env bash
# Starts the stand-ins the site talks to: MariaDB with the zone schema (zone 16, wm_data), the role
# server on 127.0.0.1:29000 and the SMTP server on 127.0.0.1:2525 (mails kept in /tmp/iwm2/maildir).
# Needs: apt-get install mariadb-server python3-aiosmtpd fonts-dejavu-core
set -e
cd "$(dirname "$0")/.."
run=/tmp/iwm2; mkdir -p $run
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start >/dev/null 2>&1 || (mysqld_safe >$run/mariadb.log 2>&1 &)
  for i in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb < stubs/zone-schema.sql
if ! (echo > /dev/tcp/127.0.0.1/29000) 2>/dev/null; then
  nohup java stubs/RoleServer.java 29000 stubs/roles.txt > $run/roleserver.log 2>&1 &
fi
if ! (echo > /dev/tcp/127.0.0.1/2525) 2>/dev/null; then
  mkdir -p $run/maildir/tmp $run/maildir/new $run/maildir/cur
  nohup /usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:2525 -c aiosmtpd.handlers.Mailbox $run/maildir > $run/smtp.log 2>&1 &
fi
for port in 29000 2525; do
  for i in $(seq 30); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 1; done
done
echo "stand-ins up: MariaDB (wm_data), role server 127.0.0.1:29000, SMTP 127.0.0.1:2525"
