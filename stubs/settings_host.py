#!/usr/bin/env python3
"""Stand-in for the app's settings host, www.app-settings.example, which can't be reached here.

Serves the files of a folder over HTTPS on this machine (127.0.0.1), for example
FOLDER/configs/br.com.belvenor.meudevocional/dados.json, with a self-signed certificate for
www.app-settings.example. The certificate and its key are made with openssl at the first start,
as settings-host.crt and settings-host.key in the current folder, and kept for later starts.

Usage: python3 stubs/settings_host.py FOLDER [PORT]    (PORT: 443, as the app's URL implies)
"""
import functools
import http.server
import os
import ssl
import subprocess
import sys

HOST = "www.app-settings.example"
CERT, KEY = "settings-host.crt", "settings-host.key"


def main():
    folder = sys.argv[1]
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 443
    if not (os.path.exists(CERT) and os.path.exists(KEY)):
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "30",
                        "-subj", "/CN=" + HOST, "-addext", "subjectAltName=DNS:" + HOST,
                        "-keyout", KEY, "-out", CERT], check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(CERT, KEY)
    handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=folder)
    server = http.server.ThreadingHTTPServer(("127.0.0.1", port), handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print("Serving %s as https://%s:%d/ with certificate %s" % (folder, HOST, port, os.path.abspath(CERT)),
          flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
