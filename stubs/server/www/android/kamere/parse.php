[
{"title":"Odron na putu Ivanjica - Sjenica","description":"Odron kod sela Kušići, saobraćaj se odvija jednom trakom.","image":"odron","lat":"43.4512","lng":"20.1834"},
{"title":"Opasnost: poledica na Zlatiboru","description":"Kolovoz je mestimično zaleđen, vozite oprezno.","image":"opasnost","lat":"43.7262","lng":"19.7005"},
{"title":"Radovi na autoputu E-75 kod Vrčina","description":"Zatvorena leva traka u smeru Niša.","image":"radovi","lat":"44.6402","lng":"20.6130"},
{"title":"Zabrana za teretna vozila - Ibarska magistrala","description":"Zabranjen saobraćaj teretnih vozila preko 7,5 t.","image":"zabrana-teretna","lat":"43.7230","lng":"20.6877"},
{"title":"Zabrana saobraćaja - Đerdapska magistrala","description":"Put je zatvoren zbog sanacije tunela.","image":"zabrana","lat":"44.5412","lng":"22.0317"},
{"title":"Info: pojačan saobraćaj na Horgošu","description":"Čekanje na izlazu iz zemlje oko dva sata.","image":"info","lat":"46.1569","lng":"19.9731"}
]
