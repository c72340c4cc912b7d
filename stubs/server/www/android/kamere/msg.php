Poštovani korisnici,
u toku je obnova podataka o stanju na putevima. Hvala na strpljenju!